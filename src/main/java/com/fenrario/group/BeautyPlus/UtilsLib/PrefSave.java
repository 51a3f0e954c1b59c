/*
 * Wraps one private SharedPreferences file named PrefSave in static getters and setters. init must
 * run before any get or set, because prefs stays null until then. getInstance lazily creates an
 * instance, but every accessor is static and works without it.
 */
package com.fenrario.group.BeautyPlus.UtilsLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key/value store over the app's SharedPreferences.
 */
public class PrefSave {

    public static PrefSave instance;
    private static SharedPreferences prefs;

    public static PrefSave getInstance() {
        if (instance == null) instance = new PrefSave();
        return instance;
    }

    public static void init(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences("PrefSave", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getStr(String key) {
        return prefs.getString(key, null);
    }

    public static void setStr(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getStr already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public static void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Adds one to the stored int (0 when absent), saves it and returns it.
     */
    public static int getUpdateInt(String key) {
        // Getting then setting is a read-modify-write, so a stored 4 comes back and is saved as 5.
        int value = getInt(key, 0) + 1;
        setInt(key, value);
        return value;
    }
}
