/*
 * Every accessor reaches a private SharedPreferences file of the application through prefs. The
 * short put and get use FILE_NAME, putLink and getLink use LINK_FILE, and each named getter and
 * putter wraps one key with its default. Writes pick the editor method from the runtime type of
 * the value and reads pick the getter from the type of the default, so a key must be read with a
 * default of the type it was written with.
 */
package com.bl.twd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.twd.BaseApplication;

/**
 * Typed key-value store on SharedPreferences. get returns the stored value in the type of the
 * default (String, Integer, Boolean, Float or Long), or the default when the key is absent.
 */
public class SPUtils {
    /**
     * Default file of every key given without an explicit file name.
     */
    private static final String FILE_NAME = "share_data";
    // Parsed-link history of the extraction screens
    private static final String LINK_FILE = "link_data";

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        // Integer, Boolean, Float and Long keep their type; anything else, such as a Double or a
        // bean, is stored as its toString() text.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after put already sees the new value.
        editor.apply();
    }

    public static Object get(String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(fileName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String or null default, or any type not matched above, reads a string; a default of
        // another type fails this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        prefs(FILE_NAME).edit().remove(key).apply();
    }

    public static void putLink(String key, String json) {
        put(LINK_FILE, key, json);
    }

    public static Object getLink(String key, String defaultValue) {
        return get(LINK_FILE, key, defaultValue);
    }

    /** Rewrite intensity of the last rewrite settings (default 2, the medium level). */
    public static int getRewriteIntensity() {
        // The Integer default 2 makes get use getInt, so the cast to int unboxes an Integer.
        return (int) get("rewrite_intensity", 2);
    }

    public static void putRewriteIntensity(int intensity) {
        put("rewrite_intensity", intensity);
    }

    public static int getAnchorSpeed() {
        return (int) get("anchor_speed", 50);
    }

    public static void putAnchorSpeed(int speed) {
        put("anchor_speed", speed);
    }

    public static String getCurrentAnchor() {
        return (String) get("current_anchor", "");
    }

    public static void putCurrentAnchor(String json) {
        put("current_anchor", json);
    }

    private static SharedPreferences prefs(String fileName) {
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
