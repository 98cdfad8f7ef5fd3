/*
 * Lists the current user's coupons of status "0", sending the request from initData. onCreateView
 * creates the MineCouponPresenter, then runs initViews, initListeners and initData, so the request
 * goes out only after the empty layout and RecyclerView are ready. The presenter replies through
 * onSuccess or onError, which toggle between the list and the empty layout, and onDestroy hands
 * cleanup to the presenter.
 */
package com.priletec.supermarket.view.fragment.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CouponAdapter;
import com.priletec.supermarket.bean.CoupouRequestBean;
import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.CouponContract;
import com.priletec.supermarket.customview.SpacingItemDecoration;
import com.priletec.supermarket.presenter.MineCouponPresenter;
import com.priletec.supermarket.view.base.BaseFragment;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxSPTool;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 未使用优惠券列表
 */
public class CouponUnusedFragment extends BaseFragment implements CouponContract.CouponView {
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private MineCouponPresenter presenter;
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_unused, null);
        // The presenter has to be created before initData, which sends the request through it.
        presenter = new MineCouponPresenter(this);
        initViews(view, null);
        initListeners();
        initData();
        return view;
    }

    @Override
    protected void initViews(View savedInstanceState, Bundle fragmentRootView) {
        View view = savedInstanceState;
        nullLayout = (RelativeLayout) view.findViewById(R.id.null_rl);
        nullImage = (ImageView) view.findViewById(R.id.null_iv);
        nullText = (TextView) view.findViewById(R.id.null_tv);
        nullImage.setImageResource(R.mipmap.null_order);
        nullText.setText("暂无优惠券~");
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Item spacing is given in dp converted to pixels by RxImageTool.dp2px.
        recyclerView.addItemDecoration(new SpacingItemDecoration(RxImageTool.dp2px(10.0F), RxImageTool.dp2px(15.0F)));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Requests page 1 with 20 items, so only the first 20 coupons can be shown. The user id
        // comes from shared preferences under PrefKeys.userId, and Gson turns the bean into a
        // UTF-8 JSON body for loadCoupons.
        CoupouRequestBean.PageInfoBean pageInfo = new CoupouRequestBean.PageInfoBean();
        pageInfo.setPageNum(1);
        pageInfo.setPageSize(20);
        String userId = RxSPTool.getContent(getBaseActivity(), PrefKeys.userId);
        CoupouRequestBean bean = new CoupouRequestBean(pageInfo, "0", userId);
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        presenter.loadCoupons(body);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onSuccess(String code, MineCouponBean couponBean) {
        // Each level is null-checked, so a missing data object, a null list or an empty list all
        // fall to the empty layout.
        if (couponBean.getData() != null && couponBean.getData().getList() != null && couponBean.getData().getList().size() > 0) {
            nullLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            List<MineCouponBean.DataBean.ListBean> coupons = couponBean.getData().getList();
            // A new adapter replaces the old one on each response; its mode argument 0 matches the
            // "0" status sent in initData.
            adapter = new CouponAdapter(getBaseActivity(), coupons, 0);
            recyclerView.setAdapter(adapter);
        } else {
            nullLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String msg) {
        // A failed request shows the same empty layout as an empty result, and the error message
        // is not displayed.
        nullLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter comes from onCreateView, so this cleanup assumes the view was created at least
        // once.
        presenter.onUnsubscribe();
    }
}
