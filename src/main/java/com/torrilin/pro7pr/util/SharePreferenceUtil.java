package com.torrilin.pro7pr.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * All values live in the private "Pro7" file. When a key is absent, getters return "", 0, 0 or
 * false unless a default is passed. Reading a key stored as another type throws
 * ClassCastException.
 */
public class SharePreferenceUtil {

    /*保存手机中的sp文件名*/
    public final static String FILENAME = "Pro7";

    /*String类型数据存储*/
    public static void putString(Context context, String title, String content) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(title, content);
        // apply() updates memory at once and writes to disk asynchronously, so an immediate read
        // already sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String title) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getString(title, "");
    }

    public static String getString(Context context, String title, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getString(title, defValue);
    }

    /*int类型数据存储*/
    public static void putInt(Context context, String title, int content) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(title, content);
        editor.apply();
    }

    public static int getInt(Context context, String title) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getInt(title, 0);
    }

    public static int getInt(Context context, String title, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getInt(title, defValue);
    }

    /*long类型数据存储*/
    public static void putLong(Context context, String title, long content) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(title, content);
        editor.apply();
    }

    public static long getLong(Context context, String title) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        // Callers treat this 0 default as "never set".
        return sp.getLong(title, 0);
    }

    public static long getLong(Context context, String title, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getLong(title, defValue);
    }

    /*boolean类型数据存储*/
    public static void putBoolean(Context context, String title, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(title, flag);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String title) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getBoolean(title, false);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Goes through the reflective helper. When apply() exists, the effect is the same as the
        // direct apply() used by the put methods.
        SharedPreferencesCompat.apply(editor);
    }

    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                // If apply() is not found, method stays null and every later call falls back to
                // commit().
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return method;
        }

        // Uses apply() when available, otherwise falls back to commit()
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached when apply() is missing or the reflective call throws. commit() writes
            // synchronously.
            editor.commit();
        }
    }
}
