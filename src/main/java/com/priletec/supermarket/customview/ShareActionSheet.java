/*
 * Builds a bottom-anchored share sheet with four platform entries and a cancel item, forwarding
 * taps to DialogInterface listeners set through chained setters. buildView() must run before
 * show() or dismiss(), since it creates the dialog both use. Listeners can be set before or after
 * buildView(), because the click handlers read the fields only at tap time. Cancel and the two
 * Wechat entries dismiss the sheet after calling their listener, while the qq and qzone entries
 * only call theirs and leave it open.
 */
package com.priletec.supermarket.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;

public class ShareActionSheet {

    private Context context;
    private Dialog dialog;

    /**
     * Read once in the constructor; its width becomes the sheet's minimum width in buildView().
     */
    private Display display;

    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private TextView cancelView;

    private DialogInterface.OnClickListener wechatListener;
    private DialogInterface.OnClickListener wechatCircleListener;
    private DialogInterface.OnClickListener qqListener;
    private DialogInterface.OnClickListener qzoneListener;
    private DialogInterface.OnClickListener cancelListener;

    public ShareActionSheet(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ShareActionSheet setWechatListener(DialogInterface.OnClickListener wechatListener) {
        this.wechatListener = wechatListener;
        return this;
    }

    public ShareActionSheet setWechatCircleListener(DialogInterface.OnClickListener wechatCircleListener) {
        this.wechatCircleListener = wechatCircleListener;
        return this;
    }

    public ShareActionSheet setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // dialog is created only in buildView(), so calling this first throws a
        // NullPointerException.
        dialog.show();
    }

    /**
     * 销毁对话框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 构建对话框
     */
    public ShareActionSheet buildView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取Dialog布局
        View view = inflater.inflate(R.layout.share_dialog_style, null);

        // 调整dialog背景大小
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // 设置点击外部消失
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();

        // 设置Dialog位置
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush with the bottom edge, with no shift from the gravity
        // position.
        lp.x = 0;
        lp.y = 0;
        // 设置窗口属性
        dialogWindow.setAttributes(lp);

        // Cancel passes BUTTON_NEGATIVE and every share entry passes BUTTON_POSITIVE, so one
        // listener attached to several entries can tell cancel from share but not which platform
        // was tapped.
        cancelView = (TextView) view.findViewById(R.id.cancel_dialog_share);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The listener runs before dismiss(), so it still sees the dialog showing;
                    // dismiss() here is the sheet's own method, which closes the same dialog.
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        wechatLayout = (LinearLayout) view.findViewById(R.id.share_layout_wechat);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatListener != null) {
                    // The dialog handed to the listener is the field read at tap time, so it is
                    // the one most recently built.
                    wechatListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });

        wechatCircleLayout = (LinearLayout) view.findViewById(R.id.share_layout_wxcircle);
        wechatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatCircleListener != null) {
                    wechatCircleListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });

        qqLayout = (LinearLayout) view.findViewById(R.id.share_layout_qq);
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Wechat entries, a qq tap does not dismiss the sheet; the listener has
                // to close it if needed.
                if (qqListener != null) {
                    qqListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        qzoneLayout = (LinearLayout) view.findViewById(R.id.share_layout_qzone);
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qzoneListener != null) {
                    qzoneListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        // 将布局设置给Dialog
        dialog.setContentView(view);
        // Returning this lets building chain into show(), as in new
        // ShareActionSheet(ctx).setWechatListener(l).buildView().show().
        return this;
    }


}
