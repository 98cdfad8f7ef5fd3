/*
 * A dialog with a title, an optional message and one or two buttons, configured through chained
 * setters that each return the dialog. The constructor inflates the layout and finds the views
 * before calling any setter, so the setters can write straight into them; its own setter calls run
 * while every text field is still null and so change nothing. Supplying message or cancel text
 * also makes that view visible, and toggling the cancel button restyles the confirm button. A
 * button tap goes to its listener or, without one, just dismisses the dialog.
 */
package com.priletec.supermarket.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletec.supermarket.R;

public class PaySuccessDialog extends Dialog implements View.OnClickListener{
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    private ImageView imageView;
    private TextView titleView,contentView;
    private Button cancelButton,confirmButton;
    /**
     * Both start null; a null listener means the matching button only dismisses the dialog.
     */
    private OnDialogClickListener cancelListener,confirmListener;
    private boolean cancelVisible;
    private boolean contentVisible;
    private Context context;

    public interface OnDialogClickListener{
        void onClick(PaySuccessDialog dialog);
    }

    public PaySuccessDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(true);
        // The back key still cancels the dialog, but touches outside the window do not.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pay_success);
        imageView = findViewById(R.id.custom_image);
        titleView = findViewById(R.id.dialog_title_tv);
        contentView = findViewById(R.id.dialog_content_tv);
        confirmButton = findViewById(R.id.confirm_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setTitleText(title);
        setContentText(content);
        setCancelText(cancelText);
        setConfirmText(confirmText);
    }

    public PaySuccessDialog setTitleText(String title) {
        this.title = title;
        // A null title leaves whatever text the layout already shows instead of clearing it.
        if (titleView!=null&& this.title!=null){
            titleView.setText(this.title);
        }
        return this;
    }

    public PaySuccessDialog setContentText(String content) {
        this.content = content;
        // Non-null content both shows the message view and sets its text; null leaves its
        // visibility unchanged.
        if (contentView!=null&& this.content!=null){
            setContentVisible(true);
            contentView.setText(this.content);
        }
        return this;
    }

    public PaySuccessDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton!=null&& this.cancelText!=null){
            setCancelVisible(true);
            cancelButton.setText(this.cancelText);
        }
        return this;
    }

    public PaySuccessDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmButton!=null&& this.confirmText!=null){
            confirmButton.setText(this.confirmText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // With a listener, the listener decides whether the dialog closes; without one, each
        // button simply dismisses it.
        if (v.getId() == R.id.cancel_btn) {
            if (cancelListener != null) {
                cancelListener.onClick(PaySuccessDialog.this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.confirm_btn) {
            if (confirmListener != null) {
                confirmListener.onClick(PaySuccessDialog.this);
            } else {
                dismiss();
            }
        }
    }

    public PaySuccessDialog setConfirmListener(OnDialogClickListener listener){
        this.confirmListener = listener;
        dismiss();
        return this;
    }

    public PaySuccessDialog setCancelVisible(boolean visible) {
        this.cancelVisible = visible;
        if (cancelButton != null) {
            // Showing cancel gives the confirm button the submit background and main black text,
            // while hiding it switches confirm to the other background with white text;
            // confirmButton is not null-checked because the constructor finds it before any setter
            // runs.
            if (cancelVisible) {
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setBackground(context.getResources().getDrawable(R.drawable.deposit_pay_btn_submit_bg));
                confirmButton.setTextColor(context.getResources().getColor(R.color.main_black_text));
            } else {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setBackground(context.getResources().getDrawable(R.drawable.deposit_pay_btn_bg));
                confirmButton.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        return  this;
    }

    public PaySuccessDialog setContentVisible(boolean visible) {
        this.contentVisible = visible;
        if (contentView != null) {
            contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        }
        return  this;
    }
}
