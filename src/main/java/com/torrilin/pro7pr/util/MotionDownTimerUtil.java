/*
 * Turns the ticks of DownTimerUtil into whole seconds and posts them as strings to the
 * "MotionCountTimerUtil_Tag" EventBus tag, the same tag MotionCountDownUtil uses, ending with "0".
 */
package com.torrilin.pro7pr.util;

import android.content.Context;

import org.simple.eventbus.EventBus;

public class MotionDownTimerUtil extends DownTimerUtil {

    private Context mContext;

    /**
     * 构据对象
     *
     * @param totalTime    单位：毫秒
     * @param intervalTime 单位：毫秒
     */
    public MotionDownTimerUtil(long totalTime, long intervalTime, Context context) {
        super(totalTime, intervalTime);
        mContext = context;
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post("0", "MotionCountTimerUtil_Tag");
    }

    @Override
    public void onInterval(long remainTime) {
        // Integer division drops the remainder: 59999 ms gives 59.
        long count = remainTime / 1000;
        LogUtil.d("MotionCountTimerUtil", "--------------------" + count);

        EventBus.getDefault().post(String.valueOf(count), "MotionCountTimerUtil_Tag");

    }
}
