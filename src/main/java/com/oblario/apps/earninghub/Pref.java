package com.oblario.apps.earninghub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, in one SharedPreferences file. A key never set reads "", 0, 0f or
 * false. The numeric getters read a number stored by either numeric setter ("POINTS" is written
 * with setInt and setFloat).
 */
public class Pref {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static Number getNumber(String key, Context context) {
        Object value = preferences(context).getAll().get(key);
        return value instanceof Number ? (Number) value : 0;
    }

    public static String getString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return getNumber(key, context).intValue();
    }

    public static void setInt(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, Context context) {
        return getNumber(key, context).floatValue();
    }

    public static void setFloat(String key, float value, Context context) {
        preferences(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
