/*
 * Lays out the seven types as tiles in a four-column grid, two rows with three tiles in the
 * second, inside a full-width popup. A tap stores that tile's text as the selection, repaints
 * every tile, closes the window and sends MSG_TYPE_SELECTED to the handler given. The screen then
 * reads getSelectedType. The choice stays with the popup object between shows.
 */
package com.priletec.supermarket.customview.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priletec.supermarket.utils.Tool;

/**
 * The trade type choice of the balance details: 全部, 消费, 结算, 退款, 充值, 提现, 分销. A
 * choice is kept ({@link #getSelectedType()}), message 1 is sent to the screen's handler and
 * the window closes.
 */
public class TradeTypePopup extends PopupWindow {

    private static final String[] TYPES = {"全部", "消费", "结算", "退款", "充值", "提现", "分销"};
    /** The message the handler is sent when a type is chosen. */
    public static final int MSG_TYPE_SELECTED = 1;

    private final Handler handler;
    private final TextView[] items = new TextView[TYPES.length];
    /**
     * Starts as 全部, so that tile is already marked when the grid is first built.
     */
    private String selectedType = TYPES[0];

    public TradeTypePopup(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setBackgroundColor(Color.WHITE);
        int padding = Tool.dip2px(context, 10);
        grid.setPadding(padding, padding, padding, padding);
        // Each column gets a quarter of the screen width left after the grid padding. A tile is
        // that width less the padding, with half the padding as a margin on each side. For
        // example, 1080 px with 30 px padding gives (1080 − 60) / 4 = 255, a 225 px tile plus 15 +
        // 15 px of margin, and 4 × 255 + 60 = 1080.
        int width = (context.getResources().getDisplayMetrics().widthPixels - padding * 2) / 4;
        for (int i = 0; i < TYPES.length; i++) {
            final TextView item = new TextView(context);
            item.setText(TYPES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width - padding;
            params.height = Tool.dip2px(context, 34);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is taken from the tile's own text, so the stored value is the same
                    // Chinese name that is shown.
                    select(item.getText().toString());
                }
            });
            grid.addView(item, params);
            items[i] = item;
        }
        mark();
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable, has a background set and accepts outside touches, so a touch
        // outside it closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The name of the type chosen last ("全部" until one is chosen). */
    public String getSelectedType() {
        return selectedType;
    }

    private void select(String type) {
        selectedType = type;
        mark();
        // The popup closes before the message is sent, so the handler runs with the popup gone and
        // the new selection already stored.
        dismiss();
        handler.sendEmptyMessage(MSG_TYPE_SELECTED);
    }

    /** Draws the chosen type highlighted. */
    private void mark() {
        for (TextView item : items) {
            // Tiles are matched by text, and every name differs, so exactly one tile is marked.
            boolean selected = item.getText().toString().equals(selectedType);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(Tool.dip2px(item.getContext(), 4));
            background.setColor(selected ? Color.parseColor("#FFF0EA") : Color.parseColor("#F5F5F5"));
            background.setStroke(1, selected ? Color.parseColor("#FF5722") : Color.parseColor("#F5F5F5"));
            item.setBackground(background);
            item.setTextColor(selected ? Color.parseColor("#FF5722") : Color.parseColor("#333333"));
        }
    }
}
