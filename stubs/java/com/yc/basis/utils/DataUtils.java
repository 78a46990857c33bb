// Stand-in for com.yc.basis: lenient JSON reads.
package com.yc.basis.utils;

import org.json.JSONObject;

public class DataUtils {
    public static String getString(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    public static int getInt(JSONObject object, String key) {
        return object.optInt(key);
    }

    public static long getLong(JSONObject object, String key) {
        return object.optLong(key);
    }

    public static boolean isObject(JSONObject object, String key) {
        return object.optJSONObject(key) != null;
    }
}
