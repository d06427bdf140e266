/*
 * Keeps each screen's locale in step with the saved language and country, and runs an idle
 * countdown. The countdown is created lazily in onCountTimerAgain, restarted on resume and on each
 * touch-down, paused in onPause and finished in onDestroy. After onCountTimerCancel, resume and
 * touch skip restarting until a subclass calls onCountTimerAgain itself.
 */
package com.torrilin.pro7pr.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.CountDownUtil;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

import java.util.Locale;

/**
 * 所有界面的最底层父类：多语言、当前国家，以及超时返回首页的倒计时
 */
public class BaseOtherActivity extends Activity {

    protected Intent mIntent;
    /**
     * 超时倒计时，只在超时功能打开时创建
     */
    protected CountDownUtil mCountDownUtil;
    /**
     * 为 false 的界面不做超时倒计时
     */
    protected boolean mOpenCountDown = true;
    /**
     * 运动进行中时为 true，触摸不再重新开始倒计时
     */
    private boolean mCountTimerCanceled = false;

    /**
     * 把保存的语言和国家设置到资源的 locale 上
     */
    protected void setLanguageResources() {
        String language = SharePreferenceUtil.getString(this, Constants.LANGUAGE);
        // An empty saved language leaves the configuration untouched, so whatever locale the
        // resources already have stays in force.
        if (TextUtils.isEmpty(language)) return;
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(language, SharePreferenceUtil.getString(this, Constants.COUNTRY));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 当前国家代码，数据表 country 列的值；未选择时为 US
     */
    public String getCountry() {
        return SharePreferenceUtil.getString(this, Constants.COUNTRY, "US");
    }

    /**
     * 运动开始，停止超时倒计时
     */
    protected void onCountTimerCancel() {
        mCountTimerCanceled = true;
        if (mCountDownUtil != null) mCountDownUtil.onCancel();
    }

    /**
     * 重新开始超时倒计时（超时功能打开时）
     */
    protected void onCountTimerAgain() {
        // The flag is cleared before the checks below, so even when this returns early the next
        // resume or touch will try again.
        mCountTimerCanceled = false;
        if (!mOpenCountDown || !SharePreferenceUtil.getBoolean(this, Constants.TIME_OUT_FEATURE_ON_OFF)) return;
        if (mCountDownUtil == null) mCountDownUtil = new CountDownUtil(this, 0, 1000);
        // Every restart calls onCancel on the same instance before onStart, rather than calling
        // onStart on a countdown that is already running.
        mCountDownUtil.onCancel();
        mCountDownUtil.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume does not continue the countdown paused in onPause; it starts it over through
        // onCountTimerAgain.
        if (!mCountTimerCanceled) onCountTimerAgain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCountDownUtil != null) mCountDownUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownUtil != null) mCountDownUtil.onFinish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN restarts the countdown, so it restarts once per gesture; the event
        // always goes on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !mCountTimerCanceled) onCountTimerAgain();
        return super.dispatchTouchEvent(ev);
    }
}
