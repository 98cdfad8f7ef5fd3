package com.priletec.supermarket.customview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most two decimals, no leading zeros ("05"); a point
 * typed first becomes "0.".
 */
public class DecimalInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            // deleting is always allowed
            return null;
        }
        // This is the whole text as it would read after the edit, so the checks apply to the full
        // value and not just to the typed part.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (".".equals(result)) {
            return "0.";
        }
        if (!result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // An empty result drops the typed text and leaves the field unchanged.
            return "";
        }
        // This rejects "05" and "00" but lets "0" and "0.5" through.
        if (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.') {
            return "";
        }
        return null;
    }
}
