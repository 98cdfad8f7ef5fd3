/*
 * Shows shop and goods results for one trade area in two tabs, with pull-to-refresh and a pop-up
 * menu opened from the top-right icon. initData reads the trade name, id and phone from the
 * launching Intent, recovers any tagged fragments and opens tab 0. switchTab then shows one list
 * fragment in the content container and hides the other in a single transaction. currentTab is set
 * by switchTab and decides which list a refresh event or a search press reaches. While the pop-up
 * is open the window is dimmed to half alpha, and DismissListener brings it back to full opacity.
 */
package com.priletec.supermarket.view.activity.serchmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.DialogUtils;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.order.goods.GoodsListFragment;
import com.priletec.supermarket.view.order.goods.ShopListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************************************
 ** 地图找店之搜索结果界面                                                                          *
 **                                                                                                 *
 **                                                                                                 *
 **************************************************************************************************/

public class MapSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * linearTab1, tabDianpu and tabView1 belong to the shop tab, which is index 0 in switchTab and
     * 1 in updateTabStyle; the "2" views belong to the goods tab.
     */
    LinearLayout linearTab1;
    LinearLayout linearTab2;
    TextView tabDianpu;
    TextView tabShangdian;
    private ImageView btnBack;                           //标题栏返回按钮
    private TextView tvTopTittle;                         //标题栏标题
    private TextView tvTopRight;                         //标题栏右文本
    private ImageView ivTopRight;                          //标题栏右图片
    private EditText etKey;
    private RelativeLayout startSearchRl;

    /**
     * Indicator views under the two tab labels; updateTabStyle makes the selected one visible and
     * hides the other.
     */
    View tabView1;
    View tabView2;
    FragmentManager fragmentManager;
    private LinearLayout contentLayout;
    /**
     * Filled from Intent extras in initData. tradeId is handed to both fragments and to the trade
     * detail page, and tradePhone is used by the dial entry of the pop-up.
     */
    private String tradeName;
    private String tradeId;
    private String tradePhone;
    /**
     * Either recovered from the fragment manager by tag in initData or created on first use in
     * switchTab; null until then.
     */
    private ShopListFragment shopListFragment;
    private GoodsListFragment goodsListFragment;

    /**
     * 0 means the shop list, 1 the goods list; it is 0 until switchTab runs and keeps whatever
     * index switchTab was last given.
     */
    private int currentTab;
    /**
     * A new PopupWindow is built on every showPopupMenu call; onPause dismisses it and clears this
     * field.
     */
    private PopupWindow popupWindow;
    private Toolbar toolbar;
    private SmartRefreshLayout smartRefresh;
    List<QueryShopInTradeBean.DataBean.ListBean> shopList = new ArrayList<>();


    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        // The layout must contain every id looked up in initViews, or those lookups return null.
        setContentView(R.layout.map_circle_and_shop_layout);

    }


    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.viewpager);
        startSearchRl = findViewById(R.id.start_search_rl);
        etKey = findViewById(R.id.et_search_key);
        contentLayout = findViewById(R.id.content);
        linearTab1 = findViewById(R.id.linear_tab1);
        linearTab2 = findViewById(R.id.linear_tab2);
        tabDianpu = findViewById(R.id.tab_dianpu);
        tabShangdian = findViewById(R.id.tab_shangdian);
        tabView1 = findViewById(R.id.tab_view1);
        tabView2 = findViewById(R.id.tab_view2);
        btnBack = findViewById(R.id.btn_back);  //标题栏返回按钮
        tvTopTittle =  findViewById(R.id.tv_top_tittle); //标题栏标题
        tvTopRight =  findViewById(R.id.tv_top_right); //标题栏右文本
        ivTopRight =  findViewById(R.id.iv_top_right); //标题栏右图片

        // The text slot is hidden so the image alone shows; that image is the anchor the pop-up
        // drops down from.
        tvTopRight.setVisibility(View.GONE);
        ivTopRight.setImageResource(R.mipmap.more_circle_white_pic);
        ivTopRight.setVisibility(View.VISIBLE);

         toolbar = (Toolbar) findViewById(R.id.toolbar_map_search_result_layout);
        ImmersionBar.setTitleBar(this,toolbar);

         smartRefresh = findViewById(R.id.smartRefresh_ll);

    }


    @Override
    protected void initListeners() {

        startSearchRl.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
        linearTab1.setOnClickListener(this);
        linearTab2.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The search field's cursor becomes visible only after the field has been tapped.
        etKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKey.setCursorVisible(true);
            }
        });
    }


    @SuppressLint("LongLogTag")
    @Override
    protected void initData() {

        // The title keeps its layout text when the "trade_name" extra is absent; the other two
        // extras are stored even when null.
        tradeName = getIntent().getStringExtra("trade_name");
        if (tradeName != null) {
            tvTopTittle.setText(tradeName);
        }
        tradeId = getIntent().getStringExtra("tradeId");
        tradePhone = getIntent().getStringExtra("tradePhone");
        fragmentManager = getSupportFragmentManager();
        // Fragments added earlier under these tags are kept by the fragment manager across
        // activity re-creation, so looking them up first stops switchTab from adding a second copy
        // on top.
        shopListFragment = (ShopListFragment) fragmentManager.findFragmentByTag("shopList");
        goodsListFragment = (GoodsListFragment) fragmentManager.findFragmentByTag("goodsList");
        switchTab(0);
        // Prefixing "" turns a null id or phone into the text "null", so the log call always gets
        // a non-null message.
        Log.e("MapSearchResultActivity,tradeId :", "" + tradeId);
        Log.e("MapSearchResultActivity,tradePhone :", "" + tradePhone);

        /***************************************************************************************************
         ** 刷新当前标签页                                                                                  *
         **                                                                                                 *
         **                                                                                                 *
         **************************************************************************************************/
        smartRefresh.setEnableLoadmore(false);
        // A refresh does not call the fragment. It posts a FirstEvent keyed by the current tab
        // through RxBus, so what reloads depends on whoever subscribes to that key.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (currentTab == 0) {
                    RxBus.getDefault().post(new FirstEvent("refreshShopList"));
                } else if (currentTab == 1) {

                    RxBus.getDefault().post(new FirstEvent("refreshGoodsList"));
                }

                // The spinner is closed at once, without waiting for the list to finish reloading.
                smartRefresh.finishRefresh();
            }
        });


    }


    /**
     * Selects tab 0 (shop) or tab 1 (goods). On first use it creates the fragment, passes tradeId
     * as the "tradeId" argument and adds it under its tag; later calls only show it. For example,
     * switchTab(1) called twice adds the goods fragment once and then shows it. Any other index
     * hides both lists, yet currentTab still takes that value, so refresh and search then do
     * nothing.
     */
    public void switchTab(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both before one is shown leaves at most one list visible in the shared container.
        hideFragments(transaction);
        currentTab = index;
        switch (index) {

            case 0:  //切换SHOP列表
                if (shopListFragment == null) {
                    shopListFragment = new ShopListFragment();
                    // Arguments are set before the add, as the fragment needs them when it is
                    // attached.
                    Bundle mShopBundle = new Bundle();
                    mShopBundle.putString("tradeId", tradeId);
                    shopListFragment.setArguments(mShopBundle);
                    transaction.add(R.id.content, shopListFragment, "shopList");
                }else {
                    transaction.show(shopListFragment);
                }

                break;
            case 1:  ////切换Goods列表

                if (goodsListFragment == null) {
                    goodsListFragment = new GoodsListFragment();
                    Bundle goodBundle = new Bundle();
                    goodBundle.putString("tradeId", tradeId);
                    goodsListFragment.setArguments(goodBundle);
                    transaction.add(R.id.content, goodsListFragment, "goodsList");
                } else {
                    transaction.show(goodsListFragment);
                }

                break;
            default:
                break;

        }

        // commit is asynchronous, and committing after the activity state has been saved throws
        // IllegalStateException.
        transaction.commit();
    }

    /**
     * Hides whichever fragments exist and skips null ones, so it is safe to call before either
     * fragment has been created.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (shopListFragment != null)
            transaction.hide(shopListFragment);
        if (goodsListFragment != null)
            transaction.hide(goodsListFragment);
    }

    /***************************************************************************************************
     ** 点击事件                                                                                         *
     **                                                                                                 *
     **                                                                                                 *
     **************************************************************************************************/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:  //返回
                this.finish();
                break;


            case R.id.iv_top_right:  //弹出pop
                showPopupMenu();
                break;

            // Tab style numbers are 1/2 while fragment indexes are 0/1; both calls are needed to
            // keep the label colours and the visible list in step.
            case R.id.linear_tab1:  //切换SHOP列表
                updateTabStyle(1);
                switchTab(0);
                break;

            case R.id.linear_tab2:  ////切换Goods列表

                updateTabStyle(2);
                switchTab(1);
                break;

            case R.id.start_search_rl:   //搜索按钮

                // The trimmed text is passed on as is, so an empty field searches with an empty
                // name.
                String key = etKey.getText().toString().trim();

                // A search goes only to the visible tab. It sets the name filter, resets pageNum
                // to 1 so results start from the first page, and asks that fragment to reload.
                if (currentTab == 0) {

                    if (shopListFragment == null) {

                        shopListFragment = new ShopListFragment();
                        shopListFragment.shopName = key;
                        shopListFragment.pageNum = 1;
                        shopListFragment.loadShopList();

                    } else {
                        shopListFragment.shopName = key;
                        shopListFragment.pageNum = 1;
                        shopListFragment.loadShopList();
                    }
                } else if (currentTab == 1) {

                    if (goodsListFragment == null) {

                        goodsListFragment = new GoodsListFragment();
                        goodsListFragment.goodsName = key;
                        goodsListFragment.pageNum = 1;
                        goodsListFragment.requestGoodsList();
                    } else {


                        goodsListFragment.goodsName = key;
                        goodsListFragment.pageNum = 1;
                        goodsListFragment.requestGoodsList();
                    }

                }


                break;

            default:
                break;

        }
    }

    /***************************************************************************************************
     ** 切换tab风格                                                                                                  *
     **                                                                                                 *
     **                                                                                                 *
     **************************************************************************************************/
    private void updateTabStyle(int tab) {

        // The chosen tab's label takes the main colour and its indicator is shown, while the other
        // tab's label is reset and its indicator is gone. Values other than 1 and 2 change
        // nothing.
        switch (tab) {


            case 1:      //店铺
                tabDianpu.setTextColor(getResources().getColor(R.color.set_main_color));
                tabView1.setVisibility(View.VISIBLE);
                tabShangdian.setTextColor(getResources().getColor(R.color.default_text_color));
                tabView2.setVisibility(View.GONE);
                break;
            case 2:      //商品

                tabShangdian.setTextColor(getResources().getColor(R.color.set_main_color));
                tabView2.setVisibility(View.VISIBLE);
                tabDianpu.setTextColor(getResources().getColor(R.color.default_text_color));
                tabView1.setVisibility(View.GONE);

                break;

            default:
                break;

        }
    }

    /***************************************************************************************************
     ** 显示popup                                                                                       *
     **                                                                                                 *
     **                                                                                                 *
     **************************************************************************************************/
    private void showPopupMenu() {

        // Dimmed before showing; DismissListener restores alpha 1 however the pop-up is closed.
        setWindowAlpha(0.5f);
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.trade_pop_layout, null);
        // Passing true makes the pop-up focusable, so it takes key and back events. The background
        // drawable set next lets a touch outside close it on older Android releases.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置菜单消失时调用的方法
        popupWindow.setOnDismissListener(new DismissListener());
        //触发弹窗时获取contentView大小
        popupWindow.getContentView().measure(0, 0);
        // measure(0, 0) measures with an unspecified spec, which gives the content's natural width
        // before it has ever been laid out.
        int width = popupWindow.getContentView().getMeasuredWidth();

        // The x offset of 90 minus the pop-up width shifts the pop-up left of the icon's left
        // edge; a 300 px wide pop-up is moved 210 px left, and it sits 24 px below the icon.
        popupWindow.showAsDropDown(ivTopRight, 90 - width, 24);


        // When logged in, this entry posts a tab switch to index 3 and a cart refresh through
        // RxBus and then finishes this screen; the pop-up is closed by onPause. Otherwise it opens
        // the login page and the pop-up stays open.
        LinearLayout linearGophone = contentView.findViewById(R.id.mine_cart);
        linearGophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (com.vondear.rxtool.RxSPTool.getBoolean(MapSearchResultActivity.this, PrefKeys.isLogin)) {

                    RxBus.getDefault().post(new FirstEvent("tabIndex", 3));
                    RxBus.getDefault().post(new FirstEvent("ShopCartRefresh"));
                    MapSearchResultActivity.this.finish();

                } else {

                    SkipUtils.toLogin(MapSearchResultActivity.this, "");
                }

            }
        });

        LinearLayout linearShare = contentView.findViewById(R.id.share_shop);
        linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the share dialog opens over
                // it.
                popupWindow.dismiss();
                showShareDialog();

            }
        });
        LinearLayout linearSm = contentView.findViewById(R.id.trade_detail);
        linearSm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SkipUtils.toBusinessCircleDetail(MapSearchResultActivity.this, tradeId);

            }
        });
        LinearLayout linearTel = contentView.findViewById(R.id.tel_shoper);
        linearTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in. Any exception from
                // starting it, such as no app handling the intent, is caught and reported with a
                // toast instead of crashing.
                try {

                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tradePhone));
                    startActivity(callIntent);
                } catch (Exception e) {

                    e.printStackTrace();
                    MyToast.show(MapSearchResultActivity.this, "无法拨打电话，请打开拨打电话的权限");

                }
            }
        });


    }

    /**
     * 当popupwindow消失的时候，设置屏幕的亮度不变
     */
    class DismissListener implements PopupWindow.OnDismissListener {

        /**
         * Runs on every dismissal, whether from a menu entry, an outside touch, back, or onPause.
         */
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }

    }

    /**
     * Closing the pop-up when the activity pauses stops it from outliving its window. Dismissing
     * also fires DismissListener, so the dim is undone, and nulling the field leaves the next
     * showPopupMenu to build a fresh one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5f makes it half transparent and 1f
        // makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showShareDialog() {

        // Builds the share dialog through DialogUtils. The child-view callback wires the inflated
        // layout: the share entry only shows a toast, and the dismiss text closes the dialog
        // through the static DialogUtils.dismiss().
        DialogUtils.getInstance().with(this)
                .setlayoutId(R.layout.make_money_pop_window_layout)
                .setlayoutPosition(80)
                .setlayoutAnimaType(0)
                .setlayoutPading(20, 0, 20, 20)
                .setOnChildViewclickListener(new DialogUtils.ViewInterface() {
                                                 @Override
                                                 public void getChildView(View view,
                                                                          int layoutId) {
                                                     LinearLayout weichatShare = (LinearLayout) view.findViewById(R.id.weichat_share_ll);
                                                     weichatShare.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             MyToast.show(MapSearchResultActivity.this, "微信");
                                                         }
                                                     });
                                                     TextView dismissShare = (TextView) view.findViewById(R.id.share_dismiss_tv);
                                                     dismissShare.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             DialogUtils.dismiss();
                                                         }
                                                     });
                                                 }
                                             }

                ).show();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
