package com.torrilin.pro7pr.http;

import android.text.TextUtils;

/**
 * http请求响应回调
 *
 *
 */
public abstract class HttpRespon<T> {

    Class<T> t;

    public HttpRespon(Class<T> tClass) {
        t = tClass;
    }

    /**
     * Exactly one callback runs per call. Empty data and a failed parse both go to onError with
     * the same message.
     */
    public void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            onError("网络不给力，请稍后再试");
            return;
        }
        // A String target skips Gson and receives the raw body as it is.
        if (t == String.class) {
            onSuccess((T) data);
        } else {
            T tmp_t = JsonUtil.parse(data, t);
            if (tmp_t == null) {
                onError("网络不给力，请稍后再试");
            } else {
                onSuccess(tmp_t);
            }
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String errorMsg);
}
