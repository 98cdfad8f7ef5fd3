/*
 * Gives the app's screens a shared base on top of BaseMvpActivity. onCreate calls the subclass
 * hooks in a fixed order: layout, views, an optional immersive status bar, listeners, then data.
 * The start, resume, pause and stop callbacks keep a process-wide count of active screens. Helpers
 * build a cancelable loading dialog, hide the soft keyboard when the screen finishes, and switch
 * the status bar font between dark and light.
 */
package com.priletec.supermarket.view.activity.baseactivitymodel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.customview.SafeDialog;

import dkmvp.base.BaseMvpActivity;

/**
 * 描述：所有Activity的基类
 */

public abstract class BaseActivity extends
        BaseMvpActivity {

    /**
     * Null unless isImmersionEnabled returned true during onCreate, which is why onDestroy checks
     * it before calling destroy.
     */
    protected ImmersionBar immersionBar;
    private InputMethodManager inputMethodManager;

    /**
     * Static, so every subclass instance shares it, and a started, resumed screen adds two.
     * Example: one screen in front gives 2, after onPause it is 1, and after onStop it is 0.
     */
    public static int activeCount = 0;//onStart/onResume 时加一，onPause/onStop 时减一
    public Context context;//当前类的简单实例变量
    public boolean statusBarDark = false;//当前状态栏变黑的实例变量

    protected abstract void setupLayout(Bundle savedInstanceState);//实现类设置布局

    //实例化布局（view）
    protected abstract void initViews();

    //view监听事件
    protected abstract void initListeners();

    //不同实现类设置数据（也是view相关的数据）
    protected abstract void initData();

    private boolean showTipText = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The content view must be set first, because initViews looks up its views in it.
        setupLayout(savedInstanceState);//实现类的setContenview
        initViews();//实现类的view实例化
        if (isImmersionEnabled()) {
            initImmersionBar();//实现类的状态栏实例化
        }
        initListeners();//实现类的监听
        initData();//实现类的数据再创建


    }

    @Override
    protected void onResume() {
        super.onResume();
        activeCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activeCount--;
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeCount--;
    }


    //创建加载提示对话框
    public SafeDialog createProgressDialog(Context context, String content) {
        // Builds the dialog but does not show it, so the caller decides when to call show and
        // dismiss.
        View view = LayoutInflater.from(context).inflate(R.layout.get_data_progressbar, null);//加载获取资料的布局
        TextView tipTextView = (TextView) view.findViewById(R.id.tip_tv);
        if (!showTipText) {
            tipTextView.setText("");
        } else {
            tipTextView.setText(content);
        }
        SafeDialog progressDialog = new SafeDialog(context, R.style.MyDialogStyle);//自定义DIALOG
        progressDialog.setCancelable(true);//点返回事件可以取消
        progressDialog.setContentView(view);//设置获取数据布局
        return progressDialog;
    }


    /**
     * 是否可以实现沉浸式，默认为true
     */
    protected boolean isImmersionEnabled() {
        // Subclasses return false here to skip initImmersionBar, which leaves immersionBar null.
        return true;
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);

        immersionBar.init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the cached manager makes a later hideSoftInput fetch it again from the system
        // service.
        inputMethodManager = null;
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including one started by a subclass, also closes the soft keyboard.
        hideSoftInput();
    }

    public void hideSoftInput() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = getCurrentFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the choice in statusBarDark, then applies a new ImmersionBar setup: dark font with
     * 0.2f when isDark is true, and light font with 0.0f otherwise.
     */
    public void setHomeTab(boolean isDark) {
        statusBarDark = isDark;
        if (isDark) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.0f).init();
        }
    }
}
