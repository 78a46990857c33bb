/*
 * Keeps the My tests list and the per-test results in the private "SpData" SharedPreferences by
 * Java-serializing each value and storing it as a Base64 string. The list is stored under "tests",
 * and each result under "result" followed by the test id. A serialization failure on write or read
 * is rethrown as IllegalStateException.
 */
package com.kx.emotiontest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.kx.emotiontest.MyApp;
import com.kx.emotiontest.entity.DataEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * My tests and their results, kept in SharedPreferences.
 */
public class SpDataUtils {

    /** Keeps one entry per id, newest first, with its latest isOk. */
    public static void save(DataEntity item) {
        ArrayList<DataEntity> list = getList();
        // Re-saving an id moves it to the front with its new isOk. Every stored entry needs a
        // non-null id, because equals is called on it.
        list.removeIf(old -> old.id.equals(item.id));
        list.add(0, item);
        put("tests", list);
    }

    public static ArrayList<DataEntity> getList() {
        Object list = get("tests");
        // A missing key gives a fresh empty list, so save can add to it on first use.
        return list == null ? new ArrayList<>() : (ArrayList<DataEntity>) list;
    }

    public static void saveResult(String id, DataEntity result) {
        put("result" + id, result);
    }

    public static DataEntity getResult(String id) {
        return (DataEntity) get("result" + id);
    }

    private static SharedPreferences sp() {
        return MyApp.context.getSharedPreferences("SpData", Context.MODE_PRIVATE);
    }

    private static void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    private static Object get(String key) {
        String text = sp().getString(key, null);
        if (text == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
