/*
 * Shows a product's image-text details as a vertical list. onCreateView inflates the layout itself
 * and then runs initViews, initListeners and initData in that order, though only initViews does
 * work. initViews sets up the RecyclerView and subscribes to FirstEvent posts on the RxBus, which
 * are delivered on the main thread. An event with code "imageDetails" and non-null data replaces
 * the list and installs a fresh ImageDetailAdapter. The fragment makes no request of its own, so
 * data reaches it only through that bus while the subscription is alive.
 */
package com.priletec.supermarket.view.activity.goodmodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.ImageDetailAdapter;
import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 商品图片详情
 */
public class ImageTextDetailFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by each matching event rather than appended to, and stays empty until the
     * first such event arrives.
     */
    List<QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean> imageDetailList = new ArrayList<>();
    ImageDetailAdapter adapter;
    private rx.Subscription imageDetailSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局文件
        View rootView = inflater.inflate(R.layout.fragment_goodsdetail_imgtext, null);

        //初始化视图View
        initViews(rootView, null);
        //初始化监听器
        initListeners();
        //初始化数据
        initData();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView =  view.findViewById(R.id.imageDetails_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // Turning off nested scrolling lets the list scroll together with an enclosing scrolling
        // parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // Subscribes on every view creation; the subscription is kept and released in
        // onDestroyView.
        imageDetailSubscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                // The observable is requested by FirstEvent class, so each emitted item is cast
                // back to that type before it is handled.
                handleEvent((FirstEvent) o);
            }

            public void handleEvent(FirstEvent event) {
                //根据标识符使用switch匹配指定响应动作
                //便可知道这次到底是什么事件在起作用
                //接下来就是在收尾相对应事件情况下进行代码块的处理
                switch (event.getCode()) {
                    case "imageDetails":
                        // Both checks must pass before the list is swapped; an event with null
                        // data leaves the current adapter and list as they were.
                        if (event.getData() != null && !event.getData().equals("")) {
                            imageDetailList = event.getData();
                            // A new adapter is built for every event and set on the RecyclerView,
                            // so the previous adapter is dropped rather than updated in place.
                            adapter = new ImageDetailAdapter(getBaseActivity(), imageDetailList);
                            recyclerView.setAdapter(adapter);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // The guard lets onDestroyView run even when no subscription was made or the stream has
        // already ended.
        if (imageDetailSubscription != null && !imageDetailSubscription.isUnsubscribed()) {
            imageDetailSubscription.unsubscribe();
        }
        // Clearing the field means a recreated view gets its own fresh subscription from initViews
        // instead of reusing a released one.
        imageDetailSubscription = null;
        super.onDestroyView();
    }
}
