package com.priletec.supermarket.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The refund-reason window of the order screens: a few usual reasons to choose from, a box to
 * type one, and 取消 / 确定. 确定 runs the caller's listener, which reads {@link #getResion()}.
 */
public class GoPayBackWindow extends PopupWindow {

    /**
     * The texts double as the radio labels, and getResion returns the chosen label as it is.
     */
    private static final String[] REASONS = {"不想要了", "商品信息拍错了", "商家缺货", "配送时间太长"};

    private final RadioGroup reasonGroup;
    private final EditText reasonEdit;

    public GoPayBackWindow(Context context, View.OnClickListener confirmListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Tool.dip2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Tool.dip2px(context, 8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("申请退款");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        reasonGroup = new RadioGroup(context);
        for (String reason : REASONS) {
            RadioButton button = new RadioButton(context);
            // getResion finds the checked button by its id, so each button needs an id of its own.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        root.addView(reasonGroup);

        reasonEdit = new EditText(context);
        reasonEdit.setHint("请输入退款原因");
        reasonEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(reasonEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", "#666666");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(context, "确定", "#FF5722");
        // Confirming does not close the window; the listener reads getResion() and dismisses it
        // itself.
        confirm.setOnClickListener(confirmListener);
        // A zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, Tool.dip2px(context, 44), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, Tool.dip2px(context, 44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // The width is four fifths of the screen. The multiplication comes first so integer
        // division loses no more than a pixel: 1080 px gives 864.
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the reason box can take the keyboard.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background must be set for taps outside to dismiss the window on older Android
        // versions. It is transparent so only the rounded white root shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The reason typed in the box, or else the one chosen, or "" when there is none. */
    public String getResion() {
        // Typed text wins over a chosen reason. Text that is only blanks counts as none.
        String typed = reasonEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(typed)) {
            return typed;
        }
        // With nothing checked the id is -1, no view is found, and the result is "".
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked instanceof RadioButton) {
            return ((RadioButton) checked).getText().toString();
        }
        return "";
    }

    private static TextView button(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
