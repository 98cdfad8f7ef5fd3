/*
 * Builds the whole view tree and the Dialog once in the constructor: a rounded white card with a
 * title, a message, a 1 px rule and a row of buttons. The setters change those views and return
 * this, so calls can be chained before show. show sizes the window to four fifths of the screen
 * width. Until setPositiveButton is called, the positive button only closes the dialog; the
 * negative button and its divider stay hidden until setNegativeButton.
 */
package com.priletec.supermarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: a title ({@link #setMessage}), a message in red
 * ({@link #setMessageRed}) and a positive and, when set, a negative button. An empty title is
 * hidden; an empty button text keeps "确定" / "取消".
 */
public class AAMyAlertDialog {

    private final Context context;
    /**
     * Created once and reused by every call to show and dismiss.
     */
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private final View buttonDivider;

    public AAMyAlertDialog(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        // The title and the message both start hidden and appear only once their setters get
        // non-empty text.
        titleView = text(17, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(20), dp(20), dp(20), 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = text(15, Color.parseColor("#FF3B30"));
        messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
        messageView.setVisibility(View.GONE);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = text(16, Color.parseColor("#666666"));
        negativeButton.setText("取消");
        negativeButton.setVisibility(View.GONE);
        // Width 0 with weight 1 makes the two buttons split the row equally when both are visible;
        // while the negative one is gone, the positive button takes the whole width.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        buttonDivider.setVisibility(View.GONE);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        positiveButton = text(16, Color.parseColor("#FF5722"));
        positiveButton.setText("确定");
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // The dialog is not cancelable, so neither the back key nor a tap outside closes it; it
        // closes only through dismiss, for example from a button.
        dialog.setCancelable(false);
        // By default the positive button closes the dialog; setPositiveButton replaces this
        // listener.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Sets the title; empty hides it. */
    public AAMyAlertDialog setMessage(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Sets the message, shown in red; empty hides it. */
    public AAMyAlertDialog setMessageRed(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Sets the positive button's text (empty keeps "确定") and what a tap on it does. */
    public AAMyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        // This replaces the default listener that closed the dialog, so after a tap the dialog
        // stays open unless the given listener calls dismiss.
        positiveButton.setOnClickListener(listener);
        return this;
    }

    /** Shows the negative button with the text (empty keeps "取消") and what a tap on it does. */
    public AAMyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        // The negative button has no closing listener of its own, so the given listener decides
        // whether the dialog closes.
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is four fifths of the screen in whole pixels, so 1080 px gives 864; the
            // transparent window background lets the rounded corners show.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setAttributes(params);
        }
    }

    public void dismiss() {
        // Checking isShowing first lets dismiss be called more than once, for example from a
        // listener after the dialog has already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels through Tool.dip2px for this dialog's context.
     */
    private int dp(float value) {
        return Tool.dip2px(context, value);
    }
}
