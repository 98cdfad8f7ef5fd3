/*
 * Fetches one order's progress and shows it as a timeline in a RecyclerView, newest step first.
 * initData sends the "orderid" extra as a JSON body {"orderId": ...} through
 * OrderProcessPresenter. The presenter answers through showOrderProcess, which chooses the steps
 * from the order state and the dispatcher state. shopOrder, addressDetail and refundOrder keep
 * their values between callbacks. flowList is never cleared, so each later response adds its steps
 * after those already listed. showError changes nothing on screen.
 */
package com.priletec.supermarket.view.activity.ordermodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.OrderProgressAdapter;
import com.priletec.supermarket.bean.OrderProcessBean;
import com.priletec.supermarket.bean.oderFlowBean;
import com.priletec.supermarket.contract.OrderProcessContract;
import com.priletec.supermarket.presenter.OrderProcessPresenter;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class OrderProcessActivity extends BaseActivity implements View.OnClickListener, OrderProcessContract.OrderProcessView {
    private OrderProcessPresenter presenter;
    private RecyclerView recyclerView;
    private OrderProgressAdapter adapter;

    private ImageView backButton;
    private TextView titleText;
    private ImageView rightImage;

    private Toolbar toolbar;


    /**
     * Filled from each successful response. addressDetail and refundOrder are replaced only when
     * the response carries them.
     */
    OrderProcessBean.DataBean.ShopOrderBean shopOrder;
    OrderProcessBean.DataBean.ShopOrderAddressDetailBean addressDetail;
    OrderProcessBean.DataBean.RefundOrderBean refundOrder;
    /**
     * Each branch adds the latest event first, so row 0 is the most recent step.
     */
    private List<oderFlowBean> flowList = new ArrayList<oderFlowBean>();

    /**
     * Stays an empty string when the extra is missing or empty, and is still sent in the request.
     * It is also used as the description of the creation step.
     */
    String orderId ="";
    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_process);
    }

    @Override
    protected void initViews() {
        presenter = new OrderProcessPresenter(this);

        recyclerView = (RecyclerView) findViewById(R.id.order_process_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightImage = (ImageView) findViewById(R.id.iv_top_right);

        rightImage.setVisibility(View.GONE);

        toolbar = (Toolbar)findViewById(R.id.toolbar_order_process_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleText.setText("订单流程");

        if(getIntent().getStringExtra("orderid")!=null&&!getIntent().getStringExtra("orderid").equals("")){
            orderId =getIntent().getStringExtra("orderid");
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("orderId",orderId);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, params.toString());
        // The request runs through the presenter. Its result comes back later in showOrderProcess
        // or showError.
        presenter.loadOrderProcess(body);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    public void showOrderProcess(String message, OrderProcessBean result) {
        if(result.isSuccess()&&result.getData()!=null&&!result.getData().equals("")){
            shopOrder =result.getData().getShopOrder();
            // Without a refund order in the response, refundOrder keeps any value from an earlier
            // call. That value is then what the state 6 branch checks.
            if(result.getData().getRefundOrder()!=null&&!result.getData().getRefundOrder().equals("")){
                refundOrder = result.getData().getRefundOrder();
            }
            // Without address detail in the response, the one kept from an earlier call has its
            // times cleared, so old times are not shown; if none was kept, states 3 to 6 show
            // only the creation step.
            if(result.getData().getShopOrderAddressDetail()!=null){
                addressDetail =result.getData().getShopOrderAddressDetail();
            }
            else if(addressDetail!=null){
                addressDetail.setPayTime("");
                addressDetail.setReceiveTime("");
                addressDetail.setDeliveryBeginTime("");
                addressDetail.setArriveTime("");
            }

            // With no shop order, nothing is added and the adapter stays as it was.
            if(shopOrder!=null){
                // States 1 and 2 are tested before the null-address branch because they use only
                // the creation time. State 2 uses the creation time for the payment step as well.
                if(shopOrder.getOrderState()==1){//待付款
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==2){//代发货
                    flowList.add(new oderFlowBean("订单支付成功",shopOrder.getCreateTime(),orderId,0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(addressDetail==null&&shopOrder.getOrderState()>=3&&shopOrder.getOrderState()<=6){
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==3&&result.getData().getDispatcherOrderState()==0){//待发货
                    flowList.add(new oderFlowBean("订单待发货",addressDetail.getReceiveTime(),"商家已确认订单",0,""));
                    flowList.add(new oderFlowBean("订单支付成功",addressDetail.getPayTime(),"订单支付成功",0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==4&&result.getData().getDispatcherOrderState()==1){//待收货
                    flowList.add(new oderFlowBean("配送员已抢单",addressDetail.getDeliveryBeginTime(),"配送员正在前往商家，配送员"+result.getData().getDispatcherUserName(),0,""));
                    flowList.add(new oderFlowBean("订单待发货",addressDetail.getReceiveTime(),"商家已确认订单",0,""));
                    flowList.add(new oderFlowBean("订单支付成功",addressDetail.getPayTime(),"订单支付成功",0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==4&&result.getData().getDispatcherOrderState()==3){//待收货
                    // Dispatcher state 3 adds a pickup step above the grab step. Both steps show
                    // the delivery begin time, so state 4 with dispatcher state 3 gives five rows.
                    flowList.add(new oderFlowBean("配送员已取货",addressDetail.getDeliveryBeginTime(),"开始配送，配送员"+result.getData().getDispatcherUserName(),0,""));
                    flowList.add(new oderFlowBean("配送员已抢单",addressDetail.getDeliveryBeginTime(),"配送员正在前往商家，配送员"+result.getData().getDispatcherUserName(),0,""));
                    flowList.add(new oderFlowBean("订单待发货",addressDetail.getReceiveTime(),"商家已确认订单",0,""));
                    flowList.add(new oderFlowBean("订单支付成功",addressDetail.getPayTime(),"订单支付成功",0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==5){//待评价
                    // Only the completion row carries the dispatcher's phone, in the last
                    // argument. Every other row passes an empty string there.
                    flowList.add(new oderFlowBean("订单已完成",addressDetail.getArriveTime(),"感谢您的使用，欢迎下次下单~",0, result.getData().getDispatcherUserPhone()));
                    flowList.add(new oderFlowBean("配送员已抢单",addressDetail.getDeliveryBeginTime(),"配送员正在前往商家，配送员"+result.getData().getDispatcherUserName(),0,""));
                    flowList.add(new oderFlowBean("订单待发货",addressDetail.getReceiveTime(),"商家已确认订单",0,""));
                    flowList.add(new oderFlowBean("订单支付成功",addressDetail.getPayTime(),"订单支付成功",0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }else if(shopOrder.getOrderState()==6){//退货
                    // The two refund steps appear only when the refund state is 5. Otherwise state
                    // 6 shows just the payment and creation steps.
                    if(refundOrder!=null&&refundOrder.getRefundState()==5){//已完成
                        flowList.add(new oderFlowBean("已退款",refundOrder.getUpdateTime(),"已退款",0,""));
                        flowList.add(new oderFlowBean("订单申请退款",refundOrder.getApplyDate(),refundOrder.getRefundReason(),0,""));
                    }
                    flowList.add(new oderFlowBean("订单支付成功",addressDetail.getPayTime(),"订单支付成功",0,""));
                    flowList.add(new oderFlowBean("订单创建成功",shopOrder.getCreateTime(),orderId,0,""));
                }
                // A new adapter is made each time over the same list, which also holds rows from
                // earlier responses.
                adapter =new OrderProgressAdapter(flowList);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work after the base class finishes its own teardown.
        presenter.onUnsubscribe();
    }
}
