/*
 * Runs the general settings screen, which shows the app version and the total cache size, clears
 * the cache after a confirm dialog, and checks for an app update. The base-class hooks find the
 * views, wire the back button and fill in the title and version, and onClick dispatches on the
 * clicked view's id. checkForUpdates builds an update manager that posts to the version URL and
 * turns the JSON reply into an UpdateAppBean in parseJson. The library's update dialog is then
 * shown, or a toast says the app is current. The fields hasNewVersion and forceUpdate carry
 * parseJson's decision into that bean.
 */
package com.priletec.supermarket.view.activity.settingmodel;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.config.UrlConfig;
import com.priletec.supermarket.utils.DataCleanManager;
import com.priletec.supermarket.utils.OkGoUpdateHttpUtil;
import com.priletec.supermarket.utils.Tool;
import com.priletec.supermarket.view.activity.baseactivitymodel.BaseActivity;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralSettingsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private TextView titleTv;
    private RelativeLayout checkForUpdatesRl;
    private RelativeLayout clearCacheRl;
    private TextView cacheSizeTv;
    private TextView versionTv;
    private Toolbar toolbar;
    /**
     * Written only by parseJson as "Yes" or "No", the string form the bean's setUpdate receives; a
     * reply without a version leaves whatever value an earlier check stored.
     */
    String hasNewVersion = "No";
    /**
     * Recomputed on every parse from the compel field; true only when compel is exactly "1".
     */
    boolean forceUpdate = false;

    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_settings);
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleTv.setText("通用设置");
        String version = Tool.getVersion(this);
        versionTv.setText(version);
    }

    @Override
    public void initViews() {
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTv = (TextView) findViewById(R.id.tv_top_tittle);
        checkForUpdatesRl = (RelativeLayout) findViewById(R.id.check_for_updates_rl);
        checkForUpdatesRl.setOnClickListener(this);
        clearCacheRl = (RelativeLayout) findViewById(R.id.clear_cache_rl);
        clearCacheRl.setOnClickListener(this);
        cacheSizeTv = (TextView) findViewById(R.id.tv_cache_size);
        // The cache size is measured once, when the views are created; if DataCleanManager throws,
        // the stack trace is printed and the text view keeps its layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            cacheSizeTv.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionTv = (TextView) findViewById(R.id.versions_tv);
        toolbar = (Toolbar) findViewById(R.id.toolbar_general_setting_layout);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.check_for_updates_rl:
                checkForUpdates();
                break;
            case R.id.clear_cache_rl:
                // A new dialog is built on each click; it is final so the anonymous listeners
                // below can cancel it.
                final com.vondear.rxui.view.dialog.RxDialogSureCancel dialog = new com.vondear.rxui.view.dialog.RxDialogSureCancel(this);
                dialog.setContent("是否清除缓存");
                dialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label is set to "0 K" before clearing rather than measured again
                        // afterwards.
                        cacheSizeTv.setText("0 K");
                        DataCleanManager.clearAllCache(GeneralSettingsActivity.this);
                        dialog.cancel();
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Each check creates a fresh HTTP helper and update manager; nothing carries over between
     * checks except the two fields above.
     */
    private void checkForUpdates() {
        OkGoUpdateHttpUtil mHttpManager = new OkGoUpdateHttpUtil();
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        // The request goes out as POST to UrlConfig.appVersionUrl, and exceptions reported by the
        // library are only printed.
        builder.setActivity(this).setHttpManager(mHttpManager).setUpdateUrl(UrlConfig.appVersionUrl)
                .handleException(new com.vector.update_app.listener.ExceptionHandler() {
                    @Override
                    public void onException(final Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(0xffffac5d)
                .setUpdateDialogFragmentListener(new com.vector.update_app.listener.IUpdateDialogFragmentListener() {
                    // Cancelling the update prompt changes no state here.
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateInfo) {
                    }
                }).build().checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String response) {
                UpdateAppBean updateInfo = new UpdateAppBean();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject data = obj.optJSONObject("data");
                    String version = "";
                    if (!TextUtils.isEmpty(data.optString("version"))) {
                        version = data.optString("version");
                        int n = Tool.compareVersion(version, com.vector.update_app.utils.AppUpdateUtils
                                .getVersionName(GeneralSettingsActivity.this));
                        if (n == 1) {
                            hasNewVersion = "Yes";
                        } else {
                            hasNewVersion = "No";
                        }
                    }
                    // optString gives an empty string for a missing compel, which is not equal to
                    // "1", so the flag falls to false.
                    String compel = data.optString("compel");
                    if (compel.equals("1")) {
                        forceUpdate = true;
                    } else {
                        forceUpdate = false;
                    }
                    updateInfo
                            .setUpdate(hasNewVersion)
                            .setNewVersion(version)
                            .setApkFileUrl(data.optString("url"))
                            .setUpdateLog(data.optString("note"))
                            .setConstraint(forceUpdate);// 是否强制更新
                    return updateInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateInfo;
            }

            @Override
            protected void hasNewApp(UpdateAppBean update, UpdateAppManager updateDialog) {
                updateDialog.showDialogFragment();
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void noNewApp(String error) {
                Toast.makeText(GeneralSettingsActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
