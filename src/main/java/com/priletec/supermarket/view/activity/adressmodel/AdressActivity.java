/*
 * Shows the user's delivery addresses in a swipeable list and lets them add, edit, delete or pick
 * a default address. Every resume reloads the list through the presenter, which answers through
 * the callback methods: onAddressLoaded fills the adapter or shows the empty page, onSuccess
 * handles a delete, onSuccessWithData handles a default change, and onFailure closes whichever
 * progress dialog is open. deletePosition carries the swiped row from the delete request to its
 * reply. When the activity is started with the "submitorder" extra set true, choosing an address
 * makes it the default and then hands it back to the caller with result code 2.
 */
package com.priletec.supermarket.view.activity.adressmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.DeliveryAddressAdapter;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.bean.parameter.UpdateAddressIsDefult;
import com.priletec.supermarket.contract.DeliveryAddressContract;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.presenter.AddressPresenter2;
import com.priletec.supermarket.utils.DividerItemDecoration;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.SwipeRecyclerView;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AdressActivity extends BaseActivity
        implements View.OnClickListener, DeliveryAddressAdapter.OnAddressActionListener, DeliveryAddressContract.DeliveryAddressCallback {

    /**
     * Replaced by the server's list on each successful load, so the swipe handler and the adapter
     * index into whatever the last load returned.
     */
    private List<DeliveryAddressBean.DataBean> addressList = new ArrayList<>();
    private DeliveryAddressAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private LinearLayout addAddressLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;
    private SafeDialog loadingDialog;
    /**
     * Row index saved by the swipe handler and read back in onSuccess to remove that row; only one
     * pending delete is tracked at a time.
     */
    private int deletePosition;
    private AddressPresenter2 presenter;
    private SafeDialog deleteDialog;
    private SafeDialog defaultDialog;
    private Toolbar toolbar;
    /**是否来自提交订单的跳转*/
    private boolean fromSubmitOrder = false;

    /**
     * Reloading on every resume rather than once at creation picks up addresses that were added or
     * edited on the editor screens opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载地址列表
        loadAddressList();
    }

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adress);
        // The presenter is given this activity as its callback, so every reply arrives in the
        // callback methods below.
        presenter = new AddressPresenter2(this);
    }

    /**
     * Creates the shared loading dialog on first use and shows it, then posts an empty JSON object
     * as the request body; onAddressLoaded or onFailure dismisses the dialog.
     */
    private void loadAddressList() {
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog(this, "");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        JSONObject requestParams = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), requestParams.toString());
        presenter.loadDeliveryAddresses(requestBody);
    }

    @Override
    protected void initViews() {
        recyclerView = (SwipeRecyclerView) findViewById(R.id.adress_rv);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(1);
        // Draws a 1-pixel light grey line between rows.
        decoration.setSize(1);
        decoration.setColor(0xFFDDDDDD);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        addAddressLayout = (LinearLayout) findViewById(R.id.add_deliver_adress);
        //控件初始化
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightButton = (ImageView) findViewById(R.id.iv_top_right);
        nullLayout = (RelativeLayout) findViewById(R.id.null_rl);
        nullImage = (ImageView) findViewById(R.id.null_iv);
        nullText = (TextView) findViewById(R.id.null_tv);
        // The empty-page image also works as an add button, because onClick sends null_iv to the
        // same editor as the add row.
        nullImage.setImageResource(R.mipmap.null_adress);
        nullText.setText("您还没有添加收货地址，点击添加收货地址");
        nullImage.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_address_layout);
        com.gyf.barlibrary.ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
    }

    /**
     * Serializes the request with Gson and shows the "setting" dialog. finishWithResult and
     * addressBean go to the presenter unchanged, so they come back in onSuccessWithData, which
     * uses them to decide whether to close the screen.
     */
    private void setDefaultAddress(UpdateAddressIsDefult isDefult, boolean finishWithResult, DeliveryAddressBean.DataBean addressBean) {
        String json = new Gson().toJson(isDefult);
        Logger.d((Object) ("默认地址传参" + json));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        if (defaultDialog == null) {
            defaultDialog = createProgressDialog(this, "设置中……");
        }
        defaultDialog.show();
        presenter.setDefaultAddress(requestBody, finishWithResult, addressBean);
    }

    @Override
    protected void initData() {
        titleText.setText("收货地址");
        rightButton.setVisibility(View.INVISIBLE);
        // The adapter starts with the empty initial list; onAddressLoaded later passes it the
        // loaded data through setItems.
        adapter = new DeliveryAddressAdapter(this, addressList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // If the extra is absent, fromSubmitOrder keeps its default false and selecting an address
        // only changes the default.
        if (getIntent().hasExtra("submitorder")) {
            fromSubmitOrder = getIntent().getBooleanExtra("submitorder", false);
        }
        // Tapping a row's swipe action sends a delete request for that row's address id.
        recyclerView.setRightClickListener(new SwipeRecyclerView.OnRightClickListener() {

            @Override
            public boolean onRightClick(int position, String id) {
                Log.e("AdressActivity", " onRightClick position = " + position);
                // Saved before the request is sent because the reply does not carry a position.
                deletePosition = position;
                // The delete request reuses the same wrapper as the set-default request and holds
                // only the address id.
                UpdateAddressIsDefult isDefult = new UpdateAddressIsDefult(
                        new UpdateAddressIsDefult.UserDeliveryAddressBean(
                                addressList.get(position).getUserDeliveryAddress().getId()
                        )
                );
                String json = new Gson().toJson(isDefult);
                Logger.d((Object) ("删除地址传参" + json));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                if (deleteDialog == null) {
                    deleteDialog = createProgressDialog(AdressActivity.this, "删除中……");
                }
                deleteDialog.show();
                presenter.deleteDeliveryAddress(requestBody);
                return true;
            }
        });
    }

    /**
     * Both the add row and the empty-page image open a blank address editor; back just finishes
     * the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_deliver_adress:
                SkipUtils.toAdressEdit(AdressActivity.this);
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.null_iv:
                SkipUtils.toAdressEdit(AdressActivity.this);
                break;
        }
    }

    /**
     * Any reply closes the loading dialog first. A successful reply with a non-empty list shows
     * the list and hands it to the adapter. A successful reply with null or empty data shows the
     * empty page. An unsuccessful reply only shows a toast and leaves the views as they were.
     */
    @Override
    public void onAddressLoaded(String requestTag, DeliveryAddressBean bean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (bean.isSuccess()) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                nullLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                addressList = bean.getData();
                adapter.setItems(addressList);
            } else {
                nullLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            MyToast.show(this, "网络连接失败");
        }
    }

    /**
     * Reply to a delete. On success the row at deletePosition is removed from the screen at once,
     * and then the whole list is reloaded from the server.
     */
    @Override
    public void onSuccess(String requestTag, BaseBean bean) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (bean.isSuccess()) {
            MyToast.show(this, "删除成功");
            addressList.remove(deletePosition);
            adapter.notifyItemRemoved(deletePosition);
            loadAddressList();
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    /**
     * Reply to a default change. When finishWithResult is true, the chosen address is put in the
     * result Intent under "adressBean" with result code 2 and the activity closes. Otherwise a
     * toast is shown and the list reloads so the new default appears.
     */
    @Override
    public void onSuccessWithData(String requestTag, BaseBean bean, boolean finishWithResult, DeliveryAddressBean.DataBean addressBean) {
        if (defaultDialog != null && defaultDialog.isShowing()) {
            defaultDialog.dismiss();
        }
        if (bean.isSuccess()) {
            if (finishWithResult) {
                Intent intent = new Intent();
                intent.putExtra("adressBean", addressBean);
                setResult(2, intent);
                finish();
            } else {
                MyToast.show(this, "设置默认收货地址成功");
                //刷新列表
                loadAddressList();
            }
        } else {
            MyToast.show(this, bean.getMsg());
        }
    }

    /**
     * The failure callback does not say which request failed, so it closes all three dialogs that
     * may be showing.
     */
    @Override
    public void onFailure(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (defaultDialog != null && defaultDialog.isShowing()) {
            defaultDialog.dismiss();
        }
        MyToast.show(this, msg);
    }

    /**
     * Tapping an address always sends a set-default request; fromSubmitOrder only decides whether
     * the screen then returns that address to its caller.
     */
    @Override
    public void onSelect(DeliveryAddressBean.DataBean bean) {
        setDefaultAddress(
                new UpdateAddressIsDefult(
                        new UpdateAddressIsDefult.UserDeliveryAddressBean(
                                bean.getUserDeliveryAddress().getId()
                        )
                ),
                fromSubmitOrder,
                bean
        );
    }

    /**
     * Opens the editor with the tapped address already filled in; any change shows up when
     * onResume reloads the list.
     */
    @Override
    public void onEdit(DeliveryAddressBean.DataBean bean) {
        SkipUtils.toAdressEditWithData(context, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onUnsubscribe();
    }
}
