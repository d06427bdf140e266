/*
 * Counts a number of one-second ticks down on a Handler. On each tick it posts the remaining count
 * as a string to the "MotionCountTimerUtil_Tag" EventBus tag, adds one to the stored total usage
 * time and stores the current time as the last usage date. The constructor records the first usage
 * date once. onPause and onCancel stop the chain, and onResume restarts it from the remaining
 * count.
 */
package com.torrilin.pro7pr.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrilin.pro7pr.cons.Constants;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class MotionCountDownUtil {

    private final Context mContext;
    private long mTotalTime;
    private final long mIntervalTime = 1000;
    private MyHandler mHandler;

    private final int DOWN_TIME = 1;

    static class MyHandler extends Handler {
        WeakReference<MotionCountDownUtil> object;

        public MyHandler(MotionCountDownUtil util) {
            object = new WeakReference<>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            MotionCountDownUtil util = object.get();
            if (util != null) {
                // Example: a totalTime of 3 posts "2", "1" and "0", and no further message follows
                // the "0" tick.
                util.mTotalTime--;

                if (util.mTotalTime > 0) {
                    sendEmptyMessageDelayed(util.DOWN_TIME, util.mIntervalTime);
                } else {
                    removeMessages(util.DOWN_TIME);
                }

                EventBus.getDefault().post(String.valueOf(util.mTotalTime), "MotionCountTimerUtil_Tag");
                /**
                 * 总使用时间
                 */
                long time = SharePreferenceUtil.getLong(util.mContext, Constants.TOTAL_MACHINE_USAGE_TIME);
                // Adds one per tick, so with one tick per second the stored total grows in
                // seconds; the final tick is counted as well.
                time += 1;
                SharePreferenceUtil.putLong(util.mContext, Constants.TOTAL_MACHINE_USAGE_TIME, time);
                /**
                 * 最后一次使用时间
                 */
                SharePreferenceUtil.putLong(util.mContext, Constants.MACHINE_LAST_USAGE_DATE, new Date().getTime());
            }

        }
    }

    public MotionCountDownUtil(Context context, long totalTime) {
        mContext = context;
        mTotalTime = totalTime;

        mHandler = new MyHandler(this);
        /**
         * 最初使用时间
         */
        long firstdate = SharePreferenceUtil.getLong(mContext, Constants.MACHINE_FIRST_USAGE_DATE);
        // getLong returns 0 for a missing key, so 0 means no first date has been stored yet, and
        // later constructions leave a stored date as it is.
        if (firstdate == 0) {
            SharePreferenceUtil.putLong(mContext, Constants.MACHINE_FIRST_USAGE_DATE, new Date().getTime());
        }
    }


    public void onStart() {
        mHandler.sendEmptyMessageDelayed(DOWN_TIME, mIntervalTime);
    }

    public void onPause() {
        mHandler.removeMessages(DOWN_TIME);
    }

    public void onResume() {
        onStart();
    }

    public void onCancel() {
        mHandler.removeMessages(DOWN_TIME);
    }

    public void onFinish() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
