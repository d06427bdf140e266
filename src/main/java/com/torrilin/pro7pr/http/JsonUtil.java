/*
 * Parses JSON into the given class with a new Gson each call, returning null for empty input or
 * for any exception, whose stack trace is printed.
 */
package com.torrilin.pro7pr.http;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Json字符串解析类
 *
 *
 */
public class JsonUtil {

    public static <T>  T parse(String json, Class<T> tClass) {
        T temp = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                temp = gson.fromJson(json, tClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
