package com.brarivik.kidney_dialysis_module.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount take digits and at most one decimal point with two decimals after it.
 */
public class MoneyValueFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
