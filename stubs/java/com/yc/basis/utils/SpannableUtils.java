// Stand-in for com.yc.basis: colours a part of a text.
package com.yc.basis.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {
    private final SpannableString spannableString;

    public SpannableUtils(String text) {
        spannableString = new SpannableString(text);
    }

    public void setTextColor(int color, String part) {
        int start = spannableString.toString().indexOf(part);
        spannableString.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }
}
