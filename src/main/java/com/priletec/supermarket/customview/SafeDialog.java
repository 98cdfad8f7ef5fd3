/*
 * Dialog that skips show() when its context is null or an Activity that is finishing; the context
 * must be an Activity, because show() casts it.
 */
package com.priletec.supermarket.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class SafeDialog extends Dialog {
    private Context activity;
    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    @Override
    public void show() {
        if (activity!= null && !((Activity) activity).isFinishing()) {
            super.show();
        }

    }
}
