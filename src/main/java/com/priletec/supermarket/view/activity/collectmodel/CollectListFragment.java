/*
 * Shows one tab of the user's collection in a RecyclerView with pull-to-refresh: shops when type
 * is 0, goods when type is 1. loadData posts a JSON body with the stored userId to the matching
 * presenter call. The presenter answers through onCollectSuccess or onMyGoodsSuccess, which turn
 * each server row into a CollectBean, rebuild collectList and hand it to the adapter. Tapping a
 * row's collect_layout_rl sends an uncollect request, and the result callbacks drop the row at the
 * remembered position and reload. A Handler swaps the list for an empty page showing a
 * network-error or no-data message, and tapping its image retries.
 */
package com.priletec.supermarket.view.activity.collectmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CollectAdapter;
import com.priletec.supermarket.bean.CollectBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.SelectCollectByUserContract;
import com.priletec.supermarket.presenter.CollectPresenter;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ValidFragment is suppressed because the fragment is built through a two-argument constructor
 * instead of a no-argument one.
 */
@SuppressLint("ValidFragment")
public class CollectListFragment extends BaseFragment implements View.OnClickListener,SelectCollectByUserContract.View2 {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public CollectAdapter adapter;
    private ArrayList<Boolean> checkedStates;
    private CollectPresenter presenter;

    private View emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * 0 selects shops and 1 selects goods; the value picks the request in loadData and the action
     * taken on row taps.
     */
    private int type;
    /**
     * Context passed in by the constructor; onError uses it for toasts, while the other paths use
     * getBaseActivity().
     */
    private Context context;
    /**
     * The same list object goes to the adapter at construction and again to setNewData after each
     * rebuild.
     */
    private List<CollectBean> collectList=new ArrayList<>();

    /**
     * Row positions saved when an uncollect request is sent and read back when its result arrives;
     * both stay -1 until the first tap.
     */
    int storeClickPosition=-1;
    int goodsClickPosition=-1;

    public CollectListFragment(int type, Context context) {
        super(type,context);
        this.type=type;
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_arecord_lauout, null);
        // The presenter must exist before initData, which sends the first request. initViews must
        // run before initData and initListeners, because both use the views it looks up.
        presenter = new CollectPresenter(this);
        initViews(rootView, null);
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.null_iv:
                // A retry happens only when a network is available; otherwise the error page stays
                // as it is.
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    // The list is shown again before reloading; if the reload comes back empty,
                    // message 1 hides it again.
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    loadData();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This fragment inflates fragment_arecord_lauout itself in onCreateView instead of going
        // through this id.
        return 0;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        checkedStates=new ArrayList<>();
        recyclerView=(RecyclerView)rootView.findViewById(R.id.application_list_rv);
        refreshLayout=(SmartRefreshLayout)rootView.findViewById(R.id.smartRefresh_ll);

        emptyText = (TextView) rootView.findViewById(R.id.null_tv);
        emptyImage = (ImageView) rootView.findViewById(R.id.null_iv);
        emptyLayout = rootView.findViewById(R.id.layout_null_page);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // userId is read once here and reused by every loadData call, refreshes included.
        userId= RxSPTool.getContent(getBaseActivity(), PrefKeys.userId);
        // When RxNetTool.isNetworkAvailable returns false no request is sent, and message 0 shows the network-error page
        // instead. Pull-to-refresh follows the same rule.
        if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
            loadData();
        }else {
            handler.obtainMessage(0).sendToTarget();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (RxNetTool.isNetworkAvailable(getBaseActivity())) {
                    loadData();
                }else {
                   handler.obtainMessage(0).sendToTarget();
                }
            }
        });

        adapter=new CollectAdapter(collectList,getBaseActivity());
        recyclerView.setAdapter(adapter);
        // Only taps on collect_layout_rl are handled. A shop row sends {"storeId": ...} to
        // updateShopCollect, and a goods row sends {"userId", "goodsId"} to cancelCollectedGoods.
        // The position is stored first so the result callback knows which row to drop.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.collect_layout_rl:
                        if (type==0) {
                            storeClickPosition = position;
                            JSONObject paramsJ = new JSONObject();
                            paramsJ.put("storeId", ((CollectBean) adapter.getItem(position)).getStoreid());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJ.toString());
                            presenter.updateShopCollect(body);
                        }else if (type==1){
                            goodsClickPosition = position;
                            JSONObject paramsJ = new JSONObject();
                            // Unlike loadData, this reads userId from preferences again instead of
                            // using the field.
                            paramsJ.put("userId", RxSPTool.getContent(getBaseActivity(), PrefKeys.userId));
                            paramsJ.put("goodsId", ((CollectBean) adapter.getItem(position)).getGoodsid());
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJ.toString());
                            presenter.cancelCollectedGoods(body);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    protected void initListeners() {
        emptyImage.setOnClickListener(this);
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment. Message 0 is the no-network page and message 1 the empty-result page; both hide
     * the refresh layout and show the empty layout.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //网络异常
                case 0:
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout .setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.null_network);
                    emptyText.setText("网络异常，请检查网络后点击图片刷新~");
                    break;
                case 1:
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout .setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.mipmap.null_order);
                    emptyText.setText("无数据，点击图片刷新试试~");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String userId;
    private void loadData() {
        // Shops send {"storecollect":{"userId":...}} to loadCollectedShops and goods send
        // {"goodsCollect":{"userId":...}} to loadCollectedGoods; any other type sends nothing.
        switch (type){
            case 0:      //店铺
                JSONObject params = new JSONObject();
                params.put("userId", userId);
                JSONObject paramsJ = new JSONObject();
                paramsJ.put("storecollect", params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJ.toString());
                presenter.loadCollectedShops(body);

                break;
            case 1:   //商品
                JSONObject paramsss = new JSONObject();
                paramsss.put("userId", userId);
                JSONObject paramssJ = new JSONObject();
                paramssJ.put("goodsCollect", paramsss);
                RequestBody bodys = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramssJ.toString());
                presenter.loadCollectedGoods(bodys);
                break;

            default:
                break;
        }
    }

    /**
     * Per-row scratch values shared by both result callbacks. Each loop iteration assigns every
     * one it uses before building a CollectBean, so nothing carries over from the previous row.
     */
    String imageUrl="",itemName="",monthlySales="",priceInfo="",deliveryInfo="",goodsPrice="";
    /**
     * Stays -1 when the server sends no score.
     */
    int score=-1;
    @Override
    public void onCollectSuccess(String msg, SelectCollectByUserBean userBean) {
        Gson json=new Gson();
        com.orhanobut.logger.Logger.d(json.toJson(userBean));
        // The refresh spinner stops on every response; one that isSuccess reports as failed or
        // that has no data leaves the list and the page unchanged.
        refreshLayout.finishRefresh();
        if (userBean.isSuccess()){
            if (userBean.getData()!=null){
                SelectCollectByUserBean.DataBean data=userBean.getData();
                // A missing or empty list posts message 1 without clearing collectList.
                if (data.getList()!=null&&data.getList().size()>0){
                    List<SelectCollectByUserBean.DataBean.ListBean> list=data.getList();
                    // Cleared only once a non-empty list has arrived, then rebuilt row by row;
                    // null rows are skipped.
                    collectList.clear();
                    for (int i=0;i<list.size();i++){
                        if (list.get(i)!=null) {
                            if (list.get(i).getResourceInfos() != null
                                    && list.get(i).getResourceInfos().size() > 0) {
                                // The first resource's frame-capture URL becomes the row image;
                                // with no resources the image is "".
                                imageUrl = list.get(i).getResourceInfos().get(0).getUrlFrameCapture();
                            } else {
                                imageUrl = "";
                            }
                            if (list.get(i).getScore()!=null) {
                                // Score strings are parsed with BigDecimal and truncated: "4.8"
                                // gives 4 and "0" gives 0. A string that is not a decimal number
                                // makes BigDecimal throw.
                                if (list.get(i).getScore().equals("0")) {
                                    score=0;
                                } else {
                                    BigDecimal bigDecimal=new BigDecimal(list.get(i).getScore());
                                    score=(int)bigDecimal.doubleValue();
                                }
                            } else {
                                score=-1;
                            }
                            if (list.get(i).getMonthlySales()!=null&&!list.get(i).getMonthlySales().equals("")){
                                // "12" becomes "月售12单"; a missing or empty value becomes the plain
                                // "0".
                                monthlySales="月售"+list.get(i).getMonthlySales()+"单";
                            }else {
                                monthlySales="0";
                            }
                            // priceInfo and deliveryInfo are joined below: origin price "20" and
                            // fee "5" give "20元起送,基础运费5元". A missing part adds "", so only the
                            // other part remains.
                            if (list.get(i).getOriginPrice()!=null&&!list.get(i).getOriginPrice().equals("")){
                                priceInfo=list.get(i).getOriginPrice()+"元起送";
                            }else {
                                priceInfo="";
                            }
                            if (list.get(i).getMinDeliveryFee()!=null&&!list.get(i).getMinDeliveryFee().equals("")){
                                deliveryInfo=",基础运费"+list.get(i).getMinDeliveryFee()+"元";
                            }else {
                                deliveryInfo="";
                            }
                            if (list.get(i).getName()!=null&&!list.get(i).getName().equals("")){
                                itemName=list.get(i).getName();
                            }else {
                                itemName="";
                            }

                            // Shop rows use the constructor with a score and flag 0, keyed by the
                            // row's getId().
                            collectList.add(new CollectBean(imageUrl, itemName, score, monthlySales, priceInfo + deliveryInfo, list.get(i).getId(), 0));
                        }
                    }
                    adapter.setNewData(collectList);
                    // Registered again on each successful load. A tap opens the market detail for
                    // the row's store id, then finishes the host activity.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            SkipUtils.toMarketDetail(getBaseActivity(),((CollectBean)adapter.getItem(position)).getStoreid());
                            com.vondear.rxtool.RxActivityTool.finishActivity(getBaseActivity());
                        }
                    });
                }else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onMyGoodsSuccess(String msg, MyCollectGoodsBean userBean) {
        // Same flow as onCollectSuccess: stop the refresh, ignore failed or data-less responses,
        // post message 1 for an empty list, and otherwise rebuild collectList.
        refreshLayout.finishRefresh();
        if (userBean.isSuccess()){
            if (userBean.getData()!=null){
                MyCollectGoodsBean.DataBean data=userBean.getData();
                if (data.getList()!=null&&data.getList().size()>0){
                    List<MyCollectGoodsBean.DataBean.ListBean> list=data.getList();
                    collectList.clear();
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).getResourceInfos() != null
                                && list.get(i).getResourceInfos().size() > 0) {
                            imageUrl = list.get(i).getResourceInfos().get(0).getUrlFrameCapture();
                        } else {
                            imageUrl = "";
                        }
                            if (list.get(i).getGoodsName()!=null&&!list.get(i).getGoodsName().equals("")){
                                itemName=list.get(i).getGoodsName();
                            }else {
                                itemName="";
                            }
                            if (list.get(i).getMonthlySales()!=null&&!list.get(i).getMonthlySales().equals("")){
                                monthlySales="月售"+list.get(i).getMonthlySales()+"单";
                            }else {
                                monthlySales="0";
                            }
                            if (list.get(i).getGoodsPrice()!=null&&!list.get(i).getGoodsPrice().equals("")){
                                // "9.9" becomes "¥9.9"; a missing or empty price gives "0".
                                goodsPrice="¥"+list.get(i).getGoodsPrice();
                            }else {
                                goodsPrice="0";
                            }

                        // Goods rows use the constructor without a score, keyed by goods id, with
                        // flag 1.
                        collectList.add(new CollectBean(imageUrl, itemName, monthlySales, goodsPrice,
                                list.get(i).getGoodsId(), 1));
                    }
                    adapter.setNewData(collectList);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // Takes the goods id from collectList at the tapped position and opens
                            // its detail page with "shop_goods", then finishes the host activity.
                            SkipUtils.toGoodsDetails(getBaseActivity(),"shop_goods",collectList.get(position).getGoodsid());
                            com.vondear.rxtool.RxActivityTool.finishActivity(getBaseActivity());
                        }
                    });
                }else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onRemoveResult(String result) {
        // Runs after a shop uncollect: the last tapped row is removed at once, then the list
        // reloads from the server.
        MyToast.show(getBaseActivity(),result);
        adapter.remove(storeClickPosition);
        loadData();
    }

    @Override
    public void onError(String error) {
        // A failure only shows the message and stops the spinner; the current rows and page stay
        // as they are.
        MyToast.show(context,error);
        refreshLayout.finishRefresh();
    }
    @Override
    public void onClearResult(String msg) {

    }

    @Override
    public void onDeleteResult(String result) {
        MyToast.show(getBaseActivity(),result);
        // Goods counterpart of onRemoveResult, using goodsClickPosition.
        adapter.remove(goodsClickPosition);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe once the fragment is destroyed.
        presenter.onUnsubscribe();
    }
}
