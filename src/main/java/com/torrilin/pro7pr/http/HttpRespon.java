/*
 * Turns a raw response string into a callback: empty text or failed JSON parsing goes to onError
 * with one fixed message, String targets get the raw text, and other types are parsed by JsonUtil.
 */
package com.torrilin.pro7pr.http;

import android.text.TextUtils;

/**
 * http请求响应回调
 *
 *
 */
public abstract class HttpRespon<T> {

    Class<T> mClass;

    public HttpRespon(Class<T> tClass) {
        mClass = tClass;
    }

    public void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            onError("网络不给力，请稍后再试");
            return;
        }
        if (mClass == String.class) {
            onSuccess((T) data);
        } else {
            T result = JsonUtil.parse(data, mClass);
            if (result == null) {
                onError("网络不给力，请稍后再试");
            } else {
                onSuccess(result);
            }
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String errorMsg);
}
