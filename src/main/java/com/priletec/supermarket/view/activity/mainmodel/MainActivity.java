/*
 * Hosts the app's five main screens as fragments in a pager that cannot be swiped, and switches
 * between them through the bottom tab layouts. A tab changes on a tab click, on a pager page
 * change, or on an RxBus FirstEvent with code "to_main_page" or "tabIndex". A "refreshToken" event
 * sends the stored username to RefreshTokenPresenter, which answers through onSuccess or onError;
 * these write the login fields to preferences. The static resumed flag follows onResume and
 * onPause. Two back presses within two seconds shut the whole app down. initViews must run before
 * initListeners and initData, because both use the views and the list it creates.
 */
package com.priletec.supermarket.view.activity.mainmodel;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.application.SCSJApplication;
import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.constant.PrefKeys;
import com.priletec.supermarket.contract.LoginContract2;
import com.priletec.supermarket.customview.CustomViewPager;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.presenter.RefreshTokenPresenter;
import com.priletec.supermarket.utils.ExampleUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.priletec.supermarket.utils.MyToast;
import com.priletec.supermarket.utils.RxBus;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.priletec.supermarket.view.community.CartFragment;
import com.priletec.supermarket.view.community.ClassifyFragment;
import com.priletec.supermarket.view.community.CommunityFragment;
import com.priletec.supermarket.view.community.MapFragment;
import com.priletec.supermarket.view.community.MineFragment;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述: fragment + viewpager 实现的底部导航栏
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
                                                        View.OnClickListener,LoginContract2.View2{

    /**
     * True from onResume until onPause. Being static, other classes can read it without holding a
     * reference to this activity.
     */
    public static boolean resumed = false;

    /**
     * Tab fragments in tab order 0 to 4. The adapter reads positions straight from this list, so
     * its order decides which pager index belongs to which tab layout.
     */
    private ArrayList<Fragment> fragments;
    private CustomViewPager viewPager;

    private RelativeLayout homeLayout;
    private RelativeLayout classifyLayout;
    private RelativeLayout tradeLayout;
    private RelativeLayout shopCartLayout;
    private RelativeLayout mineLayout;
    private ImageView mapIcon;
    private TextView mapText;
    /**
     * Receives refresh results through the View2 callbacks onSuccess and onError. onDestroy
     * unsubscribes it.
     */
    private RefreshTokenPresenter presenter;

    private MessageReceiver messageReceiver;

    /**
     * Last index received in a "tabIndex" event. The value -1 means stay on the current tab.
     */
    int tabIndex=0;

    /**
     * Collects all three RxBus subscriptions so that onDestroy can cancel them in one call.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main2);

        // Must be created before the subscriptions below, because the refreshToken handler calls
        // it.
        presenter=new RefreshTokenPresenter(MainActivity.this);
        //接收RxBus发送过来的消息
        subscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>(){
                    @Override
                    public void call(Object object){
                        handleEvent((FirstEvent) object);
                    }

                    public void handleEvent(FirstEvent firstEvent){
                        // Builds the JSON body {"username": <stored user name>, "clientType": 3}
                        // and posts it to the presenter.
                        if (firstEvent.getCode().equals("refreshToken")){

                            final JSONObject requestParams = new JSONObject();
                            requestParams.put("username", RxSPTool.getContent(MainActivity.this, PrefKeys.userName));
                            requestParams.put("clientType", 3);

                            RequestBody requestBody = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"),
                                    requestParams.toString());

                            Logger.d("RxBus.getDefault().toObservable  refreshToken", new Object[0]);
                            presenter.refreshToken(requestBody);
                        }
                    }
                }));

        subscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleEvent((FirstEvent) o);
                    }

                    public void handleEvent(FirstEvent firstEvent){
                        // Goes to tab 0 like a home click does, but without calling setHomeTab.
                        if (firstEvent.getCode().equals("to_main_page")){
                            viewPager.setCurrentItem(0);
                            updateTabSelection(homeLayout);

                        }

                    }
                }));

        // Records that the app has been entered at least once.
        RxSPTool.putBoolean(this,PrefKeys.isFirstInto,false);
        subscriptions.add(RxBus.getDefault().toObservable(FirstEvent.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>(){
                    @Override
                    public void call(Object object){
                        handleEvent((FirstEvent) object);
                    }

                    public void handleEvent(FirstEvent firstEvent){
                        if (firstEvent.getCode().equals("tabIndex")){
                            // getMsg is used directly as the pager index. For example, RobActivity
                            // posts 3 after its own login check, and this selects the cart page
                            // without checking login again. Values 0 to 4 select a tab; -1 and any
                            // other value leave the pager unchanged.
                            tabIndex=firstEvent.getMsg();
                            if (tabIndex==-1){
                                return;
                            } else   if (tabIndex==0){
                                viewPager.setCurrentItem(0);
                                updateTabSelection(homeLayout);

                            }else if (tabIndex==1){
                                viewPager.setCurrentItem(1);
                                updateTabSelection(classifyLayout);

                            }else if (tabIndex==2){
                                viewPager.setCurrentItem(2);
                                updateTabSelection(tradeLayout);

                            }else if (tabIndex==3){
                                viewPager.setCurrentItem(3);
                                updateTabSelection(shopCartLayout);

                            }else if (tabIndex==4){
                                viewPager.setCurrentItem(4);
                                updateTabSelection(mineLayout);
                            }
                        }
                    }
                }));


    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();

        viewPager = findViewById(R.id.viewPager);

        homeLayout = findViewById(R.id.home_rl);
        classifyLayout = findViewById(R.id.main_classify_rl);
        tradeLayout = findViewById(R.id.trade_rl);
        shopCartLayout = findViewById(R.id.shop_cart_rl);
        mineLayout = findViewById(R.id.mine_rl);
        mapIcon = findViewById(R.id.map_iv);
        mapText = findViewById(R.id.map_tv);

    }


    @Override
    protected void initListeners() {
        homeLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        shopCartLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        Fragment one = new CommunityFragment();
        Fragment two = new ClassifyFragment();
        Fragment three = new MapFragment();
        Fragment four = new CartFragment();
        Fragment five = new MineFragment();

        fragments.add(one);
        fragments.add(two);
        fragments.add(three);
        fragments.add(four);
        fragments.add(five);

        // With 5 pages, an offscreen limit of 4 keeps every fragment alive, so switching tabs
        // never recreates a page.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(4);
        /** 默认为首页 **/
        homeLayout.setSelected(true);
        // Pages then change only through setCurrentItem calls from tabs or events.
        viewPager.setScroll(false); // 禁止viewpager页面滑动
    }

    /**
     * Serves the fragments from the shared list. The count follows the list size, so the list must
     * be filled before the adapter is set.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Home, classify and trade switch at once. Cart and mine switch only when the isLogin
        // preference is true; otherwise the login screen opens with the tag "cart" or "mine" and
        // the current tab stays. setHomeTab receives true only for the home tab.
        switch (v.getId()) {
            case R.id.home_rl:
                viewPager.setCurrentItem(0);
                updateTabSelection(homeLayout);
                setHomeTab(true);
                break;
            case R.id.main_classify_rl:
                viewPager.setCurrentItem(1);
                updateTabSelection(classifyLayout);
                setHomeTab(false);
                break;
            case R.id.trade_rl:
                viewPager.setCurrentItem(2);
                updateTabSelection(tradeLayout);
                setHomeTab(false);
                break;
            case R.id.shop_cart_rl:
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin))//判断是否登录
                {
                    viewPager.setCurrentItem(3);
                    updateTabSelection(shopCartLayout);
                    setHomeTab(false);
                } else {
                    SkipUtils.toLogin(this,"cart");
                }

                break;
            case R.id.mine_rl:
                if (RxSPTool.getBoolean(this, PrefKeys.isLogin))//判断是否登录
                {
                    viewPager.setCurrentItem(4);
                    updateTabSelection(mineLayout);
                    setHomeTab(false);
                } else {
                    SkipUtils.toLogin(this,"mine");
                }

                break;
            default:
                break;
        }
    }

    private void updateTabSelection(RelativeLayout layout) {

        // Clears all five layouts first, so exactly one tab remains selected whatever state came
        // before.
        homeLayout.setSelected(false);
        classifyLayout.setSelected(false);
        tradeLayout.setSelected(false);
        shopCartLayout.setSelected(false);
        mineLayout.setSelected(false);

        layout.setSelected(true);

        // mapIcon and mapText are set separately, so their highlight follows the trade tab by
        // hand.
        if (layout.equals(tradeLayout)) {
            mapIcon.setSelected(true);
            mapText.setSelected(true);
        } else {
            mapIcon.setSelected(false);
            mapText.setSelected(false);
        }

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab highlight in step with any page change, including setCurrentItem calls.
        // Indexes outside 0 to 4 change nothing.
        switch (i) {
            case 0:
                updateTabSelection(homeLayout);
                break;
            case 1:
                updateTabSelection(classifyLayout);
                break;
            case 2:
                updateTabSelection(tradeLayout);
                break;
            case 3:
                updateTabSelection(shopCartLayout);
                break;
            case 4:
                updateTabSelection(mineLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 刷新Token登录成功
     * @param msg
     */
    @Override
    public void onSuccess(String msg, LoginBean t) {
        // Writes only when the response reports success. Otherwise every stored login value,
        // including isLogin, stays as it was.
        if (t.isSuccess()) {
            RxSPTool.putBoolean(this, PrefKeys.isLogin,true);
            RxSPTool.putContent(this, PrefKeys.token, t.getData().getToken());
            RxSPTool.putContent(this, PrefKeys.userId, t.getData().getId());
            RxSPTool.putContent(this, PrefKeys.userNickname, t.getData().getNickname());
            RxSPTool.putContent(this, PrefKeys.userPhone, t.getData().getPhone());
            RxSPTool.putContent(this, PrefKeys.userTruename,  t.getData().getTruename());
            RxSPTool.putContent(this, PrefKeys.userName,  t.getData().getUsername());
            //用户头像
            if (t.getData().getResource() != null) {
                String json = t.getData().getResource().getUrlFrameCapture();
                RxSPTool.putContent(this, PrefKeys.userAvatar, json);
            }else {
                RxSPTool.putContent(this, PrefKeys.userAvatar, "");
            }

            RxSPTool.putContent(this, PrefKeys.idCard, t.getData().getIdcard());
            Log.e("用户头像：：",t.getData().getAvatar()+"999");
            // Keeps the application's in-memory token equal to the token stored in preferences.
            SCSJApplication.getInstance().setToken(t.getData().getToken());
            Logger.d("登录之后已生成token", new Object[0]);
        }
    }

    @Override
    public void onError(String msg) {
        // Any refresh failure marks the user as logged out. Cart and mine will then route to the
        // login screen.
        RxSPTool.putBoolean(this,PrefKeys.isLogin,false);
    }

    /**
     * With 0, the first back press always shows the hint, since the current time minus 0 is far
     * above 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key passed here, not only for back.
        RxSPTool.putContent(this, PrefKeys.communityId , "");

        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t and t+1500 ms exit the app. A press at t+2500 ms shows the
            // hint again and restarts the two-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                MyToast.show(this, "再按一次后退键退出App");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                killApp(this);
                finish();
            }
            flag = true;
        } else {
            // Other keys get the default handling and its return value.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 结束所有Activity并退出app
     */
    public void killApp(Context context) {
        // First finishes the activities that RxActivityTool tracks, then asks the system to
        // restart the package, then ends the process. Any exception on the way is swallowed, so
        // the steps after it are skipped.
        try {
            com.vondear.rxtool.RxActivityTool.finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending presenter work before the subscriptions are cancelled.
        presenter.onUnsubscribe();
        //RxJava 取消订阅
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);

    }

    /**
     * 自定义消息接收器
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reacts only to this action. It assembles a "message" line and adds an "extras"
                // line only when extras are not empty.
                if ("com.priletec.supermarket.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }

                }
            } catch (Exception e) {
            }
        }
    }
}
