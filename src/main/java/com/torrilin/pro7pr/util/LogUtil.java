/*
 * Forwards tag and message to Log.d or Log.i, checking the flag on every call so callers need no
 * check of their own.
 */
package com.torrilin.pro7pr.util;

import android.util.Log;

import com.torrilin.pro7pr.cons.Constants;

/**
 * 日志工具，只在 Constants.DEBUG_MODE 时输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (Constants.DEBUG_MODE) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG_MODE) Log.i(tag, msg);
    }
}
