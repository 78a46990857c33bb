// Stand-in for the maker's library com.yc.basis: login state in SharedPreferences.
package com.yc.basis.utils;

import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

public class SPUtils {
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", 0);
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    public static void saveUser(User user) {
        sp().edit().putString("name", user.name).putString("photo", user.photo).putString("id", user.id)
                .putBoolean("isVip", user.isVip).putString("vipId", user.vipId).putString("timeText", user.timeText)
                .putLong("time", user.time).apply();
    }

    /** The saved user, or null when nobody is logged in. */
    public static User getUser() {
        if (!isLogin()) return null;
        User user = new User();
        user.name = sp().getString("name", "");
        user.photo = sp().getString("photo", "");
        user.id = sp().getString("id", "");
        user.isVip = sp().getBoolean("isVip", false);
        user.vipId = sp().getString("vipId", "");
        user.timeText = sp().getString("timeText", "");
        user.time = sp().getLong("time", 0);
        return user;
    }

    public static boolean isLogin() {
        return sp().contains("id");
    }

    public static boolean isVip() {
        return sp().getBoolean("isVip", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }
}
