/*
 * Shows the users the current user has invited: a count plus a list loaded through
 * InviteesPresenter, which calls back showData or showErrorMsg. A shared empty-state layout covers
 * three cases: no network, a failed request, and an unsuccessful response. The user taps its icon
 * to retry, and the presenter is unsubscribed in onDestroy.
 */
package com.priletec.supermarket.view.activity.generalizemodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.InviteesAdapter;
import com.priletec.supermarket.bean.InviteesListBean;
import com.priletec.supermarket.contract.InviteesContract;
import com.priletec.supermarket.presenter.InviteesPresenter;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vondear.rxtool.RxNetTool;

import java.util.List;

public class GeneralizeMembersActivity extends BaseActivity implements InviteesContract.InviteesView{

    private TextView countText;
    private InviteesPresenter invitePresenter;
    private InviteesAdapter inviteesAdapter;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;

    private RecyclerView recyclerView;
    private RelativeLayout nullLayout;
    private TextView nullText;
    private ImageView nullIcon;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_generalize_members);
        // The presenter is created with the layout so that initData can start loading immediately.
        invitePresenter = new InviteesPresenter(this);
    }

    @Override
    protected void initViews() {
        countText = (TextView) findViewById(R.id.count_tv);
        nullLayout = (RelativeLayout) findViewById(R.id.null_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_top_tittle);
        rightText = (TextView) findViewById(R.id.tv_top_right);

        nullText = (TextView) findViewById(R.id.null_tv);
        nullIcon = (ImageView) findViewById(R.id.null_iv);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Retry calls the presenter directly, without the network check that initData does first.
        nullIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invitePresenter.loadInvitees();
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText("我邀请的人");
        // With no network the request is skipped and the no-network state is shown, from which the
        // user can retry by tapping the icon.
        if(RxNetTool.isNetworkAvailable(this)){
            invitePresenter.loadInvitees();
        }else{
            showNetworkError();
        }
    }

    @Override
    public void showData(InviteesListBean data) {
        com.orhanobut.logger.Logger.d("获取被邀请人列表的数据==》" + new Gson().toJson(data), new Object[0]);
        // Both the success flag and non-null data are needed; anything else falls back to the
        // empty view.
        if(data.isSuccess() && data.getData() != null){
            String inviteesNumber = data.getData().getInviteesNumber();
            countText.setText(inviteesNumber);
            List<InviteesListBean.DataBean.ListBean> list = data.getData().getList();
            // When a successful response has a null or empty list, the count is still shown but
            // nullLayout's visibility is left unchanged.
            if(list != null && list.size() > 0){
                nullLayout.setVisibility(View.GONE);
                // A new adapter is built on every load, so a retry replaces the whole list.
                inviteesAdapter = new InviteesAdapter(this,list);
                recyclerView.setAdapter(inviteesAdapter);
            }
        }else{
            showEmptyView();
        }
    }
    private void showEmptyView() {
        nullLayout.setVisibility(View.VISIBLE);
        nullIcon.setImageResource(R.mipmap.mine_user_null_ic);
        nullText.setText("暂时还没有推广的用户哟～");
    }
    private void showNetworkError() {
        nullLayout.setVisibility(View.VISIBLE);
        nullIcon.setImageResource(R.mipmap.null_network);
        nullText.setText("无网络，请检查网络后点击重试");
    }
    @Override
    public void showErrorMsg(String msg) {
        // A failed request shows the "no users yet" state rather than the network message.
        showEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter so a pending load no longer reaches this destroyed screen.
        invitePresenter.onUnsubscribe();
    }
}
