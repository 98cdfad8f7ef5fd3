/*
 * Stand-in for the SmartRefreshLayout library, written for this app (only the members the app
 * calls). Shared body of the classic header and footer: a spinner and a line of text.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * A row with a spinner that turns only while running, and a text that tells the state.
 */
public class InternalClassics extends LinearLayout implements RefreshInternal {

    protected final ProgressBar progress;
    protected final TextView text;
    private final String idleText;
    private final String runningText;

    public InternalClassics(Context context, String idleText, String runningText) {
        super(context);
        this.idleText = idleText;
        this.runningText = runningText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        text = new TextView(context);
        text.setText(idleText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(text, textParams);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Sets the spinner's size in dp (the library's drawable size). */
    protected void setSpinnerSize(float sizeDp) {
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.width = dp(sizeDp);
        params.height = dp(sizeDp);
        progress.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            text.setTextColor(colors[1]);
        }
    }

    @Override
    public void onRunning(boolean running) {
        progress.setVisibility(running ? VISIBLE : GONE);
        text.setText(running ? runningText : idleText);
    }
}
