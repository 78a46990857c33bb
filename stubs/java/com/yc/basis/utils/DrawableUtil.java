// Stand-in for com.yc.basis: drawables from resources.
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

public class DrawableUtil {
    public static Drawable getDrawable(int id) {
        return MyApplication.context.getDrawable(id);
    }

    public static void drawableLeft(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawable(id), null, null, null);
    }
}
