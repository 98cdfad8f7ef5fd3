/*
 * Builds a new dialog with new wheels on every show, using whatever range and selection the
 * setters left in the fields. buildContent clamps the opening year into the range and fills the
 * month wheel through updateMonths. updateMonths runs again whenever the year wheel turns, so the
 * months offered always fit the year shown. 确定 reads both wheels, closes the dialog and hands the
 * year and a two-digit month to the listener.
 */
package com.priletec.supermarket.customview.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.priletec.supermarket.utils.Tool;

import java.util.Locale;

/**
 * The year-month picker of the record screens: a year and a month wheel within the range set,
 * 取消 / 确定 on top; 确定 tells the listener the year ("2019") and the month ("03").
 */
public class DatePickerDialog {

    /** Picks a year and a month, the one mode the screens use. */
    public static final int YEAR_MONTH = 1;

    /** Told the date chosen. */
    public interface OnDateSelectListener {
        void onDateSelected(String year, String month);
    }

    private final Activity activity;
    private final int mode;
    private int gravity = Gravity.CENTER;
    /**
     * The range is 2010-01 to 2030-12 until setRangeStart or setRangeEnd changes it.
     */
    private int startYear = 2010, startMonth = 1;
    private int endYear = 2030, endMonth = 12;
    /**
     * The wheels open on these values, set from Tool.getYear and Tool.getMonth at construction or
     * later by setSelectedItem; they are clamped only when the wheels are built.
     */
    private int selectedYear, selectedMonth;
    private OnDateSelectListener listener;
    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    /** @param mode {@link #YEAR_MONTH} */
    public DatePickerDialog(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        selectedYear = Tool.getYear();
        selectedMonth = Tool.getMonth();
    }

    /** Where the dialog sits, as a {@link Gravity}. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** The earliest year and month that can be picked (the day is not picked here). */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
    }

    /** The latest year and month that can be picked (the day is not picked here). */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
    }

    /** The year and month shown first (kept within the range). */
    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Each show makes a fresh dialog, so setter changes made between shows take effect on the
        // next one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Once shown, the window is stretched to the screen width and placed by the gravity field
        // (centre by default); the transparent background leaves only the white content visible.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = action("取消", "#666666");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = action("确定", "#FF5722");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the listener is told afterwards; the values are read
                // from the wheels, not from the selection fields.
                dismiss();
                if (listener != null) {
                    // The month is zero-padded, so 3 becomes "03", and the fixed locale keeps the
                    // digits ASCII whatever the device language is; the year is not padded.
                    listener.onDateSelected(String.valueOf(yearPicker.getValue()),
                            String.format(Locale.CHINA, "%02d", monthPicker.getValue()));
                }
            }
        });
        int barHeight = Tool.dip2px(activity, 44);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, barHeight, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Swapped ends are put in order, so a start year after the end year still gives a valid
        // wheel; the year is then clamped, so a range of 2015 to 2020 with 2023 selected opens on
        // 2020.
        int low = Math.min(startYear, endYear);
        int high = Math.max(startYear, endYear);
        int year = Math.max(low, Math.min(selectedYear, high));
        yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(low);
        yearPicker.setMaxValue(high);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker = new NumberPicker(activity);
        monthPicker.setWrapSelectorWheel(false);
        updateMonths(year, selectedMonth);
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The month shown is kept when the new year allows it; otherwise it is pulled to
                // the nearest allowed month.
                updateMonths(newVal, monthPicker.getValue());
            }
        });
        wheels.addView(yearPicker);
        wheels.addView(label("年"));
        wheels.addView(monthPicker);
        wheels.addView(label("月"));
        root.addView(wheels);
        return root;
    }

    /** Limits the month wheel to the months of the year inside the range. */
    private void updateMonths(int year, int month) {
        // Only the start year is cut at startMonth and only the end year at endMonth, and years in
        // between offer 1 to 12. For a range of 2018-05 to 2019-03, 2018 offers 5 to 12 and 2019
        // offers 1 to 3, so August turns into March when the year moves to 2019.
        int first = year == startYear ? startMonth : 1;
        int last = year == endYear ? endMonth : 12;
        // When start and end fall in one year with the end month earlier, such as 2019-09 to
        // 2019-04, the wheel holds only month 9.
        if (last < first) {
            last = first;
        }
        monthPicker.setMinValue(first);
        monthPicker.setMaxValue(last);
        monthPicker.setValue(Math.max(first, Math.min(month, last)));
    }

    private TextView action(String text, String color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(Tool.dip2px(activity, 4), 0, Tool.dip2px(activity, 12), 0);
        return view;
    }
}
