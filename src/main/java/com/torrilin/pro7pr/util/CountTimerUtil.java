/*
 * Extends Android's CountDownTimer so that, when the countdown ends, it takes one of two actions
 * chosen by mType. Type 0 opens PrepareRecoverActivity and finishes the host Activity. Type 1
 * posts true to the "OnPause_Motion_ToLock_Tag" EventBus tag and opens LockActivity. Ticks only
 * log the remaining time.
 */
package com.torrilin.pro7pr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.activity.LockActivity;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;

import org.simple.eventbus.EventBus;

public class CountTimerUtil extends CountDownTimer {
    private int mType;
    private Intent mIntent;
    private Context mContext;

    /**
     * Leaves mType at 0, so finishing opens PrepareRecoverActivity; the context must then be an
     * Activity, because it is cast to one so it can be finished.
     */
    public CountTimerUtil(long millisInFuture, long countDownInterval,
                          Context context) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
    }

    public CountTimerUtil(long millisInFuture, long countDownInterval, int type, Context context) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public void onFinish() {
        // Any type other than 0 or 1 does nothing when the timer ends.
        switch (mType) {
            case 0:
                mIntent = new Intent(mContext, PrepareRecoverActivity.class);
                mContext.startActivity(mIntent);
                ((Activity) mContext).finish();
                break;
            case 1:
                EventBus.getDefault().post(true, "OnPause_Motion_ToLock_Tag");
                mIntent = new Intent(mContext, LockActivity.class);
                // NEW_TASK lets the start succeed when the context is not an Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
                Pro7Application.sIsStartLockActivity = false;
                break;
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtil.d("CountTimerUtil", "--------------------" + millisUntilFinished);

    }
}
