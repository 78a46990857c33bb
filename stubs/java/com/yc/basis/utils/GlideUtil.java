// Stand-in for com.yc.basis: image loading through Glide.
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtil {
    public static void loadImage(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }

    public static void filletPhoto(String url, ImageView view, int radius) {
        Glide.with(view).load(url).transform(new RoundedCorners(Math.max(1, radius))).into(view);
    }
}
