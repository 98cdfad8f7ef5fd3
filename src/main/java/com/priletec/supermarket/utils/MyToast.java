/*
 * Shows short toasts in the platform's default style and long ones in a custom layout placed near
 * the top of the screen.
 */
package com.priletec.supermarket.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priletec.supermarket.R;

public class MyToast {
    Context mContext;

    public static void show(Context context, String msg){
        // Short messages use the default toast view, not the custom layout.
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context,String msg){
        show(context,msg,Toast.LENGTH_LONG);
    }

    /**
     * Inflates mytoast_layout without a parent, puts msg into its message_tv text view, and shows
     * it centred horizontally, 70 pixels below the top, for the given duration.
     */
    private static void show(Context context, String msg, int duration){
        View view = LayoutInflater.from(context).inflate(R.layout.mytoast_layout,null);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        textView.setText(msg);
        Toast mToast=new Toast(context);
        mToast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,70);
        mToast.setDuration(duration);
        mToast.setView(view);
        mToast.show();
    }
}
