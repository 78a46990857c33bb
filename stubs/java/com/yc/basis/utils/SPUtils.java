// Stand-in for com.yc.basis: login state in SharedPreferences.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

public class SPUtils {
    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    public static void saveUser(User user) {
        sp().edit().putString("name", user.name).putBoolean("isVip", user.isVip).apply();
    }

    /** The saved user's name and VIP state, or null when nobody is logged in. */
    public static User getUser() {
        if (!isLogin()) return null;
        User user = new User();
        user.name = sp().getString("name", "");
        user.isVip = isVip();
        return user;
    }

    public static boolean isLogin() {
        return sp().contains("name");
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
