// Stand-in for com.yc.basis: opens the user agreement and privacy policy pages.
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

public class BasisInfo {
    public static void startXY() {
        open("https://app.backend.example/agreement.html");
    }

    public static void startZC() {
        open("https://app.backend.example/privacy.html");
    }

    private static void open(String url) {
        MyApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
