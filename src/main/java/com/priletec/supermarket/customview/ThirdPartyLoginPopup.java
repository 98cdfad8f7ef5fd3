/*
 * Builds a bottom-sheet dialog in code on first use and keeps it for later shows. show stores the
 * platform every time, so the reused login row always acts on the latest one. build lays out a
 * login row, a grey spacer and a cancel row, and both rows close the sheet before doing anything
 * else.
 */
package com.priletec.supermarket.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.supermarket.utils.Tool;

import cn.sharesdk.framework.Platform;

/**
 * The sheet of the login screen's third-party login: "微信授权登录" asks the platform for the
 * user's authorisation and info (its listener, set by the screen, gets the answer); "取消"
 * closes the sheet.
 */
public class ThirdPartyLoginPopup {

    private final Activity activity;
    /**
     * Null until the first show; built once and reused after that.
     */
    private Dialog dialog;
    /**
     * Replaced on every show and read when the login row is tapped.
     */
    private Platform platform;

    public ThirdPartyLoginPopup(Activity activity) {
        this.activity = activity;
    }

    /** Shows the sheet for this platform. */
    public void show(Platform platform) {
        this.platform = platform;
        if (dialog == null) {
            dialog = build();
        }
        // Nothing is shown for an activity that is finishing, and a sheet already open is not
        // shown again; the platform is stored either way.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
            // Once shown, the window is stretched to the screen width and pinned to the bottom,
            // with a transparent background so only the white rows show, not the default dialog
            // frame.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView login = item("微信授权登录", "#09BB07");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the platform call, so it is out of the way of whatever
                // the platform shows next.
                dismiss();
                // If show was given null, a tap only closes the sheet.
                if (platform != null) {
                    platform.showUser(null);
                }
            }
        });
        TextView cancel = item("取消", "#666666");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both rows are 50 dp high; the 6 dp grey strip between them sets the cancel row apart.
        int height = Tool.dip2px(activity, 50);
        root.addView(login, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Tool.dip2px(activity, 6)));
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        Dialog sheet = new Dialog(activity);
        sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sheet.setContentView(root);
        // A tap outside the sheet closes it, just as 取消 does.
        sheet.setCanceledOnTouchOutside(true);
        return sheet;
    }

    private TextView item(String text, String color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
