/*
 * Stand-in for the GridPasswordView library, written for this app (only the members the app
 * calls).
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-digit password box: a row of cells, one per digit, shown as dots or as digits. Typing
 * goes to an edit field laid over the cells; the listener hears every change and, when all six
 * digits are in, the whole password.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * The length is fixed at six and XML attributes are ignored, whereas the library takes the
     * length and look from its attributes.
     */
    private static final int LENGTH = 6;

    /** Told of the password as it changes. */
    public interface OnPasswordChangedListener {

        /** The password after each change. */
        void onTextChanged(String psw);

        /** The password once all digits are in. */
        void onInputFinish(String psw);
    }

    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private OnPasswordChangedListener listener;
    private boolean visible;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int k = 0; k < LENGTH; k++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.LTGRAY);
            border.setColor(Color.WHITE);
            cell.setBackground(border);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[k] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setBackground(null);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void showCells() {
        String psw = input.getText().toString();
        for (int k = 0; k < LENGTH; k++) {
            cells[k].setText(k < psw.length() ? (visible ? String.valueOf(psw.charAt(k)) : "●") : "");
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener passwordChangedListener) {
        listener = passwordChangedListener;
    }

    /** The digits typed so far. */
    public String getPassWord() {
        return input.getText().toString();
    }

    /** Empties the box. */
    public void clearPassword() {
        input.setText("");
    }

    /** Shows the digits themselves (true) or dots (false) in the cells. */
    public void setPasswordVisibility(boolean visibility) {
        visible = visibility;
        showCells();
    }
}
