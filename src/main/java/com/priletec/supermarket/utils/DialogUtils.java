package com.priletec.supermarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * One dialog at a time made from a layout: {@code getInstance().with(context).setlayoutId(..)
 * .setlayoutPosition(gravity).setlayoutAnimaType(..).setlayoutPading(..)
 * .setOnChildViewclickListener(..).show()}; the listener wires the inflated views, and
 * {@link #dismiss()} closes the dialog that is showing.
 */
public class DialogUtils {

    /** Told the inflated layout before the dialog shows, to find and wire its views. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private static DialogUtils instance;
    private static Dialog dialog;

    private Context context;
    private int layoutId;
    private int gravity = Gravity.CENTER;
    private int animaType;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private ViewInterface viewInterface;

    private DialogUtils() {
    }

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /** Starts a new dialog for the screen: every setting goes back to its default. */
    public DialogUtils with(Context context) {
        this.context = context;
        layoutId = 0;
        gravity = Gravity.CENTER;
        animaType = 0;
        paddingLeft = paddingTop = paddingRight = paddingBottom = 0;
        viewInterface = null;
        return this;
    }

    public DialogUtils setlayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Where the dialog sits on the screen, as a {@link Gravity} (e.g. 80 = BOTTOM). */
    public DialogUtils setlayoutPosition(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The window animation: 0, the only type the screens use, keeps the system's default. */
    public DialogUtils setlayoutAnimaType(int animaType) {
        this.animaType = animaType;
        return this;
    }

    /** The space (dp) between the screen edges and the dialog, which is otherwise full width. */
    public DialogUtils setlayoutPading(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    public DialogUtils setOnChildViewclickListener(ViewInterface viewInterface) {
        this.viewInterface = viewInterface;
        return this;
    }

    /** Inflates the layout, lets the listener wire it, and shows it (closing any other one). */
    public DialogUtils show() {
        dismiss();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        if (viewInterface != null) {
            viewInterface.getChildView(view, layoutId);
        }
        Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setContentView(view);
        newDialog.setCanceledOnTouchOutside(true);
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(Tool.dip2px(context, paddingLeft), Tool.dip2px(context, paddingTop),
                    Tool.dip2px(context, paddingRight), Tool.dip2px(context, paddingBottom));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            window.setAttributes(params);
        }
        dialog = newDialog;
        newDialog.show();
        return this;
    }

    /** Closes the dialog that is showing, if any. */
    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // the screen is already gone
            }
            dialog = null;
        }
    }
}
