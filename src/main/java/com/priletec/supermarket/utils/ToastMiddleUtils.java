package com.priletec.supermarket.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * A short toast shown in the middle of the screen.
 */
public class ToastMiddleUtils {

    /**
     * Shows the text centred on the screen; {@code root} is kept for the callers' signature (the
     * toast has no parent view).
     */
    public static void ToastShow(Context context, ViewGroup root, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // From Android 11, for apps targeting it, text toasts ignore setGravity.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
