package com.kx.emotiontest.utils;

import android.content.SharedPreferences;

import com.kx.emotiontest.MyApp;
import com.kx.emotiontest.entity.DataEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My tests and their results, kept in SharedPreferences.
 */
public class SpDataUtils {

    private static SharedPreferences sp() {
        return MyApp.context.getSharedPreferences("SpData", 0);
    }

    /**
     * Keeps one entry per id, newest first, with the latest isOk.
     */
    public static void save(DataEntity item) {
        List<DataEntity> list = getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(item.id)) {
                list.remove(i);
                break;
            }
        }
        list.add(0, item);
        JSONArray array = new JSONArray();
        for (DataEntity entity : list) array.put(toJson(entity));
        sp().edit().putString("tests", array.toString()).apply();
    }

    public static List<DataEntity> getList() {
        List<DataEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp().getString("tests", "[]"));
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.getJSONObject(i)));
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static void saveResult(String id, DataEntity result) {
        sp().edit().putString("result" + id, toJson(result).toString()).apply();
    }

    public static DataEntity getResult(String id) {
        try {
            return fromJson(new JSONObject(sp().getString("result" + id, "{}")));
        } catch (JSONException e) {
            return new DataEntity();
        }
    }

    private static JSONObject toJson(DataEntity item) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", item.id).put("name", item.name).put("photo", item.photo).put("desc", item.desc).put("isOk", item.isOk);
        } catch (JSONException ignored) {
        }
        return object;
    }

    private static DataEntity fromJson(JSONObject object) {
        DataEntity item = new DataEntity();
        item.id = object.optString("id", null);
        item.name = object.optString("name", null);
        item.photo = object.optString("photo", null);
        item.desc = object.optString("desc", null);
        item.isOk = object.optBoolean("isOk");
        return item;
    }
}
