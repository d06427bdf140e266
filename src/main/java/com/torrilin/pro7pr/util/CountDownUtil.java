/*
 * Runs a repeating countdown on a Handler and, when it reaches zero, opens PrepareRecoverActivity
 * and finishes the host Activity. onStart reads the timeout in minutes from SharePreferenceUtil
 * and posts the first DOWN_TIME message. Each handled message subtracts one interval and posts
 * again until the time is spent. onPause, onCancel and onFinish drop pending messages, and
 * onResume posts again from whatever mDownTime was left.
 */
package com.torrilin.pro7pr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torrilin.pro7pr.activity.PrepareRecoverActivity;
import com.torrilin.pro7pr.cons.Constants;

import java.lang.ref.WeakReference;

public class CountDownUtil {

    private final Context mContext;

    private long mMillisInFuture;
    /**
     * 计时时间间隔
     */
    private long mIntervalTime = 1000;
    private long mDownTime;

    private final int DOWN_TIME = 1;

    private Intent mIntent;

    private MyHandler mHandler;

    static class MyHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the util alive; once it is collected, the
         * message is ignored and no new one is posted, which ends the chain.
         */
        WeakReference<CountDownUtil> object;

        public MyHandler(CountDownUtil util) {
            object = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownUtil util = object.get();
            if (util != null) {
                // Example: a 1-minute timeout with a 1000 ms interval starts at 60000 and reaches
                // 0 on the 60th message.
                util.mDownTime -= util.mIntervalTime;
                if (util.mDownTime > 0) {
                    sendEmptyMessageDelayed(util.DOWN_TIME, util.mIntervalTime);
                } else {
                    removeMessages(util.DOWN_TIME);
                    // The context must be an Activity, because it is cast to one below so it can
                    // be finished.
                    util.mIntent = new Intent(util.mContext, PrepareRecoverActivity.class);
                    util.mContext.startActivity(util.mIntent);
                    ((Activity)util.mContext).finish();
                }
                LogUtil.d("CountDownUtil", "--------------------" + util.mDownTime);
            }

        }
    }

    public CountDownUtil(Context context, long millisInFuture, long countDownInterval) {
        mContext = context;
        this.mMillisInFuture = millisInFuture;
        this.mIntervalTime = countDownInterval;
        mHandler = new MyHandler(this);
    }

    public void updateMillisInFuture(long millisInFuture) {
        this.mMillisInFuture = millisInFuture;
    }

    public void onStart() {
        long time = SharePreferenceUtil.getLong(mContext, Constants.TIME_OUT_FEATURE_TIME, Constants.DEFAULT_TIME_OUT_FEATURE_TIME);
        // Minutes to milliseconds: a stored 5 becomes 300000.
        mMillisInFuture = (time * 60 * 1000);
        mDownTime = mMillisInFuture;
        mHandler.sendEmptyMessageDelayed(DOWN_TIME, mIntervalTime);
    }

    public void onPause() {
        mHandler.removeMessages(DOWN_TIME);
    }

    public void onResume() {
        mHandler.sendEmptyMessageDelayed(DOWN_TIME, mIntervalTime);
    }

    public void onCancel() {
        mHandler.removeMessages(DOWN_TIME);
    }

    public void onFinish() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
