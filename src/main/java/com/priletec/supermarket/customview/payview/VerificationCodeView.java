/*
 * Builds a row of six equal boxes and lays a transparent numeric EditText of the same height over
 * it, so taps and the keyboard go to that hidden field. Each text change repaints the boxes from
 * the field's length. By comparing that length with the length before the change, the watcher
 * tells the listener about a deletion or about the field reaching six digits. The field holds the
 * digits; the boxes only show dots.
 */
package com.priletec.supermarket.customview.payview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.supermarket.utils.Tool;

/**
 * The six-box pay password entry: digits typed into a hidden field show as dots in the boxes.
 * The listener hears when the sixth digit is in ({@link InputCompleteListener#inputComplete})
 * and when one is deleted.
 */
public class VerificationCodeView extends FrameLayout {

    /** Told when the boxes are all filled and when a digit is deleted. */
    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    /**
     * Both the number of boxes and the field's length limit, so changing it changes both together.
     */
    private static final int LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Used as the height of each box and of the hidden field, so the field covers the row
        // exactly.
        int boxSize = Tool.dip2px(context, 44);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The stroke is at least 1 px even where 1 dp rounds down to 0.
            border.setStroke(Math.max(1, Tool.dip2px(context, 1)), Color.parseColor("#DDDDDD"));
            box.setBackground(border);
            // Width 0 with weight 1 gives each of the six boxes an equal share of the row's width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            params.setMargins(Tool.dip2px(context, 3), 0, Tool.dip2px(context, 3), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input past six digits is cut off here, so the length always stays between 0 and 6.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background, with the cursor hidden, keep the typed digits out of
        // sight so that only the boxes show them.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            // The field's length just before each change, read in afterTextChanged.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Box i shows a dot when i is below the length: with 3 digits typed, boxes 0 to 2
                // show dots and boxes 3 to 5 are empty.
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                if (listener == null) {
                    return;
                }
                // A shorter text means a digit was deleted. inputComplete fires only on the change
                // that brings the length up to six from below, so a change that stays at six does
                // not fire it again.
                if (s.length() < before) {
                    listener.deleteContent();
                } else if (s.length() == LENGTH && before < LENGTH) {
                    listener.inputComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return editText.getText().toString();
    }
}
