/*
 * Counts down on the main thread. start resets the remaining time and posts the first tick after
 * one interval. Each tick takes one interval off, reports the rest through onInterval and posts
 * itself again while time remains, and calls onFinish once when it reaches zero or below. cancel
 * removes any pending tick.
 */
package com.torrilin.pro7pr.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时基类：每隔 intervalTime 毫秒回调一次 onInterval(剩余毫秒)，到时回调 onFinish
 */
public abstract class DownTimerUtil {

    private final long mTotalTime;
    private final long mIntervalTime;
    private long mRemainTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: total 3000 and interval 1000 give onInterval(2000), then onInterval(1000),
            // then onFinish at 3000 ms. A total of 2500 gives onInterval(1500) and
            // onInterval(500), then -500 triggers onFinish at 3000 ms.
            mRemainTime -= mIntervalTime;
            if (mRemainTime > 0) {
                onInterval(mRemainTime);
                mHandler.postDelayed(this, mIntervalTime);
            } else {
                onFinish();
            }
        }
    };

    /**
     * @param totalTime    单位：毫秒
     * @param intervalTime 单位：毫秒
     */
    public DownTimerUtil(long totalTime, long intervalTime) {
        mTotalTime = totalTime;
        mIntervalTime = intervalTime;
    }

    public void start() {
        // Cancelling first keeps a restart from leaving two tick chains posted at once.
        cancel();
        mRemainTime = mTotalTime;
        mHandler.postDelayed(mTick, mIntervalTime);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onFinish();

    public abstract void onInterval(long remainTime);
}
