/*
 * Supplies the shared lifecycle plumbing for the app's fragments. onAttach stores the host as a
 * BaseActivity. onCreateView inflates getLayoutId() once, hands the root to initViews, and on
 * later calls returns that cached root after detaching it from its previous parent. Subclasses
 * supply the layout id and the init hooks, can get an options menu by overriding the menu getters,
 * and can build loading dialogs with showLoadingDialog; an ImmersionBar assigned by a subclass is
 * released in onDestroy.
 */
package com.priletec.supermarket.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.customview.SafeDialog;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {
    private Boolean menuEnabled = false;//是否显示menu
    protected ImmersionBar immersionBar;
    /**
     * When false, showLoadingDialog blanks the tip text instead of showing the caller's message.
     */
    private boolean tipTextEnabled = true;
    private int menuResId;
    /**
     * The rootView
     */
    private View rootView;
    /**
     * The int android res id
     */
    private int styleResId;
    /**
     * The Context host context
     */
    private Context hostContext;

    /**
     * Assigned in onAttach and null before that, so subclasses must not call getBaseActivity
     * earlier in the lifecycle.
     */
    protected BaseActivity baseActivity;
    /**
     * Gets the host activity
     *
     * @return the host activity
     */

    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Instantiates a new Base fragment
     */
    public BaseFragment() {
    }

    /**
     * Instantiates a new Base fragment
     *
     * @param styleResId the style res id
     * @param hostContext the host context
     */
    public BaseFragment(int styleResId, Context hostContext) {
        this.styleResId = styleResId;
        this.hostContext = hostContext;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and initialised only once per fragment instance; when the view is
        // created again, the same root is returned and initViews does not run a second time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null, false);
            initViews(rootView, savedInstanceState);
        }
        // A cached root can still be attached to the container of the previous view, and Android
        // lets a view have only one parent, so it is removed here before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        //必须要remove，否则会抛出 "The specified child  already has a parent. "
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Gets layout id *
     *
     * @return layout layout_id
     */
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host activity must extend BaseActivity, otherwise this cast throws
        // ClassCastException during attach.
        baseActivity = (BaseActivity) context;
    }

    /**
     * Init listeners
     */
    protected abstract void initListeners();

    /**
     * Init views
     *
     * @param savedInstanceState the fragment root view
     * @param fragmentRootView the saved instance state
     */
    protected abstract void initViews(View savedInstanceState, Bundle fragmentRootView);

    /**
     * Init data
     */
    protected abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    protected int getMenuResId() {
        return menuResId;
    }

    protected Boolean getMenuEnabled() {
        return menuEnabled;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // getMenuEnabled is unboxed here, and menuEnabled starts false, so nothing is inflated
        // unless a subclass overrides the getter; only then are getMenuResId and the superclass
        // callback used.
        if (getMenuEnabled()) {
            inflater.inflate(getMenuResId(), menu);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Builds the dialog but does not show it, so the caller is responsible for show() and
     * dismiss(). The tip_tv text is tipText, or empty when tipTextEnabled is false.
     */
    public SafeDialog showLoadingDialog(Context context, String tipText) {
        View v = LayoutInflater.from(context).inflate(R.layout.get_data_progressbar, null);
        TextView tipTextView = (TextView) v.findViewById(R.id.tip_tv);
        if(!tipTextEnabled){
            tipTextView.setText("");
        }else{
            tipTextView.setText(tipText);
        }
        SafeDialog loadingDialog = new SafeDialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);// 可以用"返回键"取消
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only subclasses assign immersionBar, so fragments that never used it skip the release.
        if(immersionBar!=null){
            immersionBar.destroy();
        }

    }
}
