/*
 * Reads and writes typed values in one private SharedPreferences file named by FILENAME, opening
 * it on each call. The writers put one key and call apply(). remove goes through
 * SharedPreferencesCompat, which looks up apply() by reflection once and falls back to commit().
 * The getters without a default return "", 0, 0 or false for a missing key.
 */
package com.torrilin.pro7pr.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SharePreferenceUtil {

    /*保存手机中的sp文件名*/
    public final static String FILENAME = "Pro7";

    /*String类型数据存储*/
    public static void putString(Context context, String key, String content) {
        // MODE_PRIVATE is a static constant reached through the instance; it makes the file
        // readable only by this app.
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, content);
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        // A missing key yields an empty string, not null.
        return sp.getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /*int类型数据存储*/
    public static void putInt(Context context, String key, int content) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, content);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        // A missing key yields 0, which callers cannot tell apart from a stored 0.
        return sp.getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /*long类型数据存储*/
    public static void putLong(Context context, String key, long content) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, content);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        // A missing key gives 0; MotionCountDownUtil treats 0 for the first usage date as never
        // stored.
        return sp.getLong(key, 0);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /*boolean类型数据存储*/
    public static void putBoolean(Context context, String key, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        // A missing key yields false.
        return sp.getBoolean(key, false);
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILENAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // Unlike the other writers, removal goes through the reflective wrapper below.
        SharedPreferencesCompat.apply(editor);
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used; stays null when the method cannot
         * be found.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method method = null;
            try {
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return method;
        }

        // Uses apply() when available, otherwise falls back to commit()
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // Any exception from the reflective call is swallowed, and control falls
                    // through to commit() below.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
            }
            // commit() writes synchronously; its boolean result is ignored here.
            editor.commit();
        }
    }
}
