/*
 * Shows the subcategory list for one category from data pushed over the RxBus rather than loading
 * it itself. onCreateView inflates the layout, then runs initViews, initListeners and initData in
 * that order. initData subscribes to FirstEvent and routes events with code
 * "ClassifyContentFragment" to showData. showData either fills the adapter or hands the no-network
 * and no-data cases to the Handler. Tapping the empty-state image posts a refresh event on the
 * same bus, and the subscription ends in onDestroyView.
 */
package com.priletec.supermarket.view.fragment.classify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.adapter.CategoryAdapter;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.view.base.BaseFragment;

import java.util.List;

/**
 * 类目列表数据界面
 */
public class ClassifyContentFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private NestedScrollView scrollView;
    private RelativeLayout nullLayout;
    private ImageView nullImage;
    private TextView nullText;
    private rx.Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base class's cached-root logic: every view creation inflates a new view and
        // makes a new bus subscription, which is why getLayoutId can return 0 here.
        View view = inflater.inflate(R.layout.fragment_classify_content, null);
        initViews(view, null);
        initListeners();
        initData();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(View savedInstanceState, Bundle fragmentRootView) {
        View view = savedInstanceState;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Vertical scrolling is switched off in the layout manager so that the enclosing
        // NestedScrollView scrolls the whole list as one piece.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CategoryAdapter(getBaseActivity());
        recyclerView.setAdapter(adapter);
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        nullLayout = (RelativeLayout) view.findViewById(R.id.null_rl);
        nullImage = (ImageView) view.findViewById(R.id.null_iv);
        nullText = (TextView) view.findViewById(R.id.null_tv);

        // These are the default empty-state image and text. The Handler replaces them for the
        // network and no-data cases, and the plain empty branch of showData keeps whichever pair
        // was set last.
        nullImage.setImageResource(R.mipmap.null_shop);
        nullText.setText("当前类目下还没有分类");
    }


    @Override
    protected void initListeners() {
        nullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only posts a request on the bus and changes no views itself; new content
                // appears only when a matching FirstEvent comes back through the subscription made
                // in initData.
                RxBus.getDefault().post(new FirstEvent("RefreshClassifyRightData"));
            }
        });
    }

    @Override
    public void initData() {
        // 在Fragment中监听，用于对数据刷新。
        subscription = RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Every FirstEvent on the bus reaches this subscriber; observeOn the main
                        // thread lets showData change views directly.
                        handleEvent((FirstEvent) event);
                    }

                    public void handleEvent(FirstEvent event) {
                        // Events meant for other screens are ignored; getCode must be non-null, or
                        // equals throws inside the subscriber.
                        if (event.getCode().equals("ClassifyContentFragment")) {
                            showData(event.getData(), event.getTitle());
                        }
                    }
                });


    }

    @Override
    public void onDestroyView() {
        // Unsubscribing together with the view stops bus events from updating views that no longer
        // exist; the next onCreateView subscribes again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        super.onDestroyView();
    }

    private void showData(List data, String title) {
        // title must be non-null. The special titles apply only when data is null, so title
        // "NoNetwork" with an empty list falls to the last branch and shows the empty layout
        // without switching to the network image.
        if (title.equals("NoData") && data == null) {
            handler.obtainMessage(1).sendToTarget();

        } else if (title.equals("NoNetwork") && data == null) {
            handler.obtainMessage(0).sendToTarget();

        } else {
            // A non-empty list replaces every previous item; a null or empty list hides the scroll
            // view and shows the empty layout.
            if (data != null && data.size() > 0) {
                scrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
                adapter.clearItems();
                adapter.appendItems(data, title);
            } else {
                scrollView.setVisibility(View.GONE);
                nullLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    scrollView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_network);
                    nullText.setText("网络异常，请检查网络后点击图片刷新~");
                    break;
                case 1:
                    scrollView.setVisibility(View.GONE);
                    nullLayout.setVisibility(View.VISIBLE);
                    nullImage.setImageResource(R.mipmap.null_shopcar);
                    nullText.setText("当前类目下还没有分类，点击图片刷新试试~");
                    break;

            }
            super.handleMessage(msg);
        }
    };


}
