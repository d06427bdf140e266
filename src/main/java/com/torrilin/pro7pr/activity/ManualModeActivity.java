/*
 * Manual exercise screen where the user picks a duration from 15 to 540 seconds in 15-second steps
 * and a G-factor index from 0 to 8 in 0.2 steps, then starts, pauses, resumes or stops a session.
 * Each state change sends a start or stop command over the serial port with the current index,
 * frequency and seconds left. A MotionCountDownUtil reports the remaining time back through an
 * event-bus subscriber. The Go button label doubles as state, so mIsStart together with a Go label
 * means paused. onSmallPanelReceived and the lock-screen subscriber reuse the same start, resume,
 * stop and pause paths.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConuntDownDialog;
import com.torrilin.pro7pr.util.MotionCountDownUtil;

import java.math.BigDecimal;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ManualModeActivity extends BaseActivity {
    private TextView mTimeTx;
    private Button mSubTimeBtn;
    private Button mAddTimeBtn;
    private TextView mFrequencyTx;
    private TextView mAmplitudeTx;
    private ImageView mIndexImg;
    private TextView mIndexTx;
    private Button mSubBtn;
    private Button mAddBtn;

    /**
     * G-factor index, rounded to two decimals by setIndex so the equality tests against 0, 3, 4
     * and 8 stay exact.
     */
    private float mIndex = 1;
    /**
     * Chosen session length in seconds; it only moves in 15-second steps between 15 and 540, so
     * the equality bounds in onClick hold.
     */
    private int mAllTime = 30;
    /**
     * Settings captured at each start; case 2 of onSmallPanelReceived restores them to repeat the
     * last session, and before any start they match the initial defaults.
     */
    private float mRepeatIndex = 1;
    private int mRepeatAllTime = 30;
    private int mRepeatFrequency = 30;
    /**
     * True from start until a full stop, and still true while paused.
     */
    private boolean mIsStart = false;
    /**
     * Seconds left, set from mAllTime at start and then from each countdown tick; sent with start
     * commands and with the pause stop command.
     */
    private int mDownTime = 0;
    /**
     * Incremented once per countdown tick and never reset here, so it sums ticks over every
     * session on this screen before it is written out on exit.
     */
    private int mTotalTime = 0; //所有运动记录总时间

    /**
     * Shown frequency, moved by one with each 0.2 index step and reset when the index crosses
     * between 3 and 4.
     */
    private int mFrequency = 30;

    private ConuntDownDialog mDialog;

    private boolean mIsOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        mTopTx.setText(R.string.optional);
        mGoBtn.setText(R.string.confirm_go);

        // Sizes are passed through SystemUtil, which holds this screen's measured width and
        // height.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mSystemUtil.getCurrentHeight(380));
        linearParams.leftMargin = mSystemUtil.getCurrentWidth(50);
        linearParams.rightMargin = mSystemUtil.getCurrentWidth(50);
        linearParams.bottomMargin = mSystemUtil.getCurrentHeight(30);
        linearParams.topMargin = mSystemUtil.getCurrentHeight(30);
        View contentView = LayoutInflater.from(this).
                inflate(R.layout.activity_manual_mode, mContentLayout, false);
        mContentLayout.addView(contentView, linearParams);

        RelativeLayout.LayoutParams subImgParams = new RelativeLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(85),
                mSystemUtil.getCurrentWidth(85));
        subImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        subImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        subImgParams.leftMargin = mSystemUtil.getCurrentWidth(50);

        RelativeLayout.LayoutParams addImgParams = new RelativeLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(85),
                mSystemUtil.getCurrentWidth(85));
        addImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addImgParams.rightMargin = mSystemUtil.getCurrentWidth(50);

        mTimeTx = contentView.findViewById(R.id.time_tx);
        mSubTimeBtn = contentView.findViewById(R.id.sub_time_btn);
        mAddTimeBtn = contentView.findViewById(R.id.add_time_btn);
        mSubTimeBtn.setLayoutParams(subImgParams);
        mAddTimeBtn.setLayoutParams(addImgParams);

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(260),
                mSystemUtil.getCurrentHeight(130));
        imgParams.rightMargin = mSystemUtil.getCurrentWidth(20);
        imgParams.leftMargin = mSystemUtil.getCurrentWidth(20);

        LinearLayout.LayoutParams subImgParams1 = new LinearLayout.LayoutParams(
                mSystemUtil.getCurrentWidth(85),
                mSystemUtil.getCurrentWidth(85));

        mFrequencyTx = contentView.findViewById(R.id.frequency_tx);
        mAmplitudeTx = contentView.findViewById(R.id.amplitude_tx);
        mIndexImg = contentView.findViewById(R.id.index_img);
        mIndexTx = contentView.findViewById(R.id.index_tx);
        mSubBtn = contentView.findViewById(R.id.sub_btn);
        mAddBtn = contentView.findViewById(R.id.add_btn);
        mIndexImg.setLayoutParams(imgParams);
        mSubBtn.setLayoutParams(subImgParams1);
        mAddBtn.setLayoutParams(subImgParams1);

        mSubTimeBtn.setOnClickListener(this);
        mAddTimeBtn.setOnClickListener(this);
        mSubBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);

        // Rounds and shows the starting index, then sends a stop with zero time, so the first
        // command from this screen is a stop.
        setIndex();
        sendBytesToSerialPortFromManual(Constants.SERIALPORT_STOP, mIndex, mFrequency, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While running or paused this pauses; only when idle does it store the accumulated
            // time and close.
            case BACK_BTN:
                //运动中则暂停，否则记录并退出
                if (mIsStart) {
                    onPauseMotion();
                } else {
                    setRecordGFactorAndTime(0, mTotalTime);
                    finish();
                }
                break;

            case HOME_BTN: //确认后返回主界面
                // Nothing happens until the dialog confirms; then the countdown is ended, the time
                // recorded and a stop sent before MainActivity opens.
                mDialog = new ConuntDownDialog(this);
                mDialog.show();
                mDialog.setIOnConfirmListener(new ConuntDownDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onFinishCountDownUtil();
                        setRecordGFactorAndTime(0, mTotalTime);
                        sendBytesToSerialPortFromManual(Constants.SERIALPORT_STOP, mIndex, mFrequency, 0);
                        startActivity(new Intent(ManualModeActivity.this, MainActivity.class));
                        finish();
                    }
                });
                break;

            case GO_BTN: //开始按钮
                // Paused (running with a Go label) resumes, idle starts, and running with the Stop
                // label does a full stop, so this button never pauses.
                boolean isGo = isGo();
                if (mIsStart && isGo) {
                    continueStart();
                } else if (!mIsStart) {
                    start();
                } else {
                    stop();
                }
                break;

            case R.id.sub_time_btn:
                // The time can't change during a session, including while paused.
                if (mAllTime != 15 && !mIsStart) {
                    mAllTime -= 15;
                    setTime();
                }
                break;

            case R.id.add_time_btn:
                if (mAllTime != 540 && !mIsStart) {
                    mAllTime += 15;
                    setTime();
                }
                break;

            case R.id.sub_btn:
                // Example: from 4 with frequency 30 it jumps to 3 and frequency 40; from 1.2 with
                // frequency 31 it goes to 1.0 and 30; at 0 nothing changes.
                if (mIndex <= 0) {

                } else {
                    if (mIndex == 4) {
                        mIndex = mIndex - 1;
                        mFrequency = 40;
                    } else {
                        // Float steps drift, so setIndex rounds the value right after.
                        mIndex = (float) (mIndex - 0.2);
                        mFrequency--;
                    }
                    setIndex();
                }
                break;

            case R.id.add_btn:
                // Example: from 3 with frequency 40 it jumps to 4 and frequency 30; from 1.0 with
                // frequency 30 it goes to 1.2 and 31; at 8 nothing changes.
                if (mIndex >= 8) {

                } else {
                    if (mIndex == 3) {
                        mIndex = mIndex + 1;
                        mFrequency = 30;
                    } else {
                        mIndex = (float) (mIndex + 0.2);
                        mFrequency++;
                    }
                    setIndex();
                }
                break;
        }
    }


    /**
     * 开始
     */
    private void start() {
        setStartOrStop(true);

        // Passes the index with zero time to setRecordGFactorAndTime; the exit paths pass index
        // zero with mTotalTime instead.
        setRecordGFactorAndTime(mIndex, 0);

        mIsOpen = true;

    }

    /**
     * 结束
     */
    private void stop() {
        // Full stop that resets the countdown and the time display, unlike the pause path.
        setStartOrStop(false);
    }

    /**
     * 继续开始
     */
    private void continueStart() {
        mBackBtn.setBackgroundResource(R.drawable.back_pressed);

        // Switching the label back to Stop is what ends the paused state.
        setGoBtnBackgroundResource(true);

        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onResume();
        }

        // Resumes with the seconds left rather than the full chosen time.
        sendBytesToSerialPortFromManual(Constants.SERIALPORT_START, mIndex, mFrequency, mDownTime);

    }

    /**
     * 暂停运动
     */
    private void onPauseMotion() {
        // Pause leaves mIsStart true. Only the Go label marks the paused state, which case GO_BTN and
        // the panel handler rely on.
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onPause();
        }

        mBackBtn.setBackgroundResource(R.drawable.icon_pause_unpress);

        setGoBtnBackgroundResource(false);

        // Keeps mDownTime in the stop command, whereas a full stop sends zero.
        sendBytesToSerialPortFromManual(Constants.SERIALPORT_STOP, mIndex, mFrequency, mDownTime);

    }

    /**
     * 是否是开始按钮
     */
    private boolean isGo() {
        // Paused and idle both show this label, so callers combine it with mIsStart to tell them
        // apart.
        String goStr = getResources().getString(R.string.confirm_go);
        return goStr.equals(mGoBtn.getText().toString());
    }

    private void setStartOrStop(boolean isStart) {
        setGoBtnBackgroundResource(isStart);

        if (isStart) {
            // Each start counts down from the full chosen time and replaces any earlier countdown
            // object.
            mDownTime = mAllTime;
            mIsStart = true;

            mTimeTx.setTextColor(getResources().getColor(R.color.color_c10037));
            mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);

            mMotionCountDownUtil = new MotionCountDownUtil(this, mAllTime);
            mMotionCountDownUtil.onStart();

            sendBytesToSerialPortFromManual(Constants.SERIALPORT_START, mIndex, mFrequency, mDownTime);

            // Snapshot taken after the start command, so a panel repeat restarts with these
            // values.
            mRepeatAllTime = mAllTime;
            mRepeatIndex = mIndex;
            mRepeatFrequency = mFrequency;
        } else {

            // Time zero marks a full stop, unlike the pause command.
            sendBytesToSerialPortFromManual(Constants.SERIALPORT_STOP, mIndex, mFrequency, 0);
            mIsStart = false;
            mTimeTx.setTextColor(getResources().getColor(R.color.color_505050));
            mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);

            if (mMotionCountDownUtil != null) {
                mMotionCountDownUtil.onCancel();
            }

            // Shows the chosen length again instead of the last remaining value.
            setTimeTx(mAllTime);

            mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        }
    }

    private void setGoBtnBackgroundResource(boolean isStart) {
        if (isStart) {
            mGoBtn.setText(R.string.confirm_stop);
            mGoBtn.setBackgroundResource(R.drawable.icon_pause);

            // Runs on every switch to the Stop label, including each resume from pause.
            setNumberOfSessions();
        } else {
            mGoBtn.setText(R.string.confirm_go);
            mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        }
    }


    private void setTime() {
        // At the bounds 15 and 540 the matching button shows its disabled icon; onClick enforces
        // the bounds themselves.
        switch (mAllTime) {
            case 15:
                mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
                mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
                break;

            case 540:
                mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
                break;

            default:
                mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
                break;
        }

        setTimeTx(mAllTime);
    }

    private void setTimeTx(int time) {
        // Example: 75 gives second 15 and minute 1, shown as 1:15; 5 gives 0:05.
        int second = time % 60;
        int minute = (time - second) / 60;

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = String.valueOf(second);
        }

        if (minute > 0) {
            mTimeTx.setText(minute + ":" + secondStr);
        } else {
            mTimeTx.setText("0:" + secondStr);
        }
    }

    private void setIndex() {
        // new BigDecimal(float) sees the widened double, e.g. 1.2000000476837158; rounding half up
        // to two places gives 1.20, so repeated 0.2 steps land on exact values such as 3 and 4.
        mIndex = new BigDecimal(mIndex).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        setIndexTx(mIndex);

        // The picture follows the integer part: 3.8 picks the drawable named g_factor_3, looked up
        // by name at runtime.
        int i = (int) mIndex;
        mIndexImg.setImageResource(getResources().getIdentifier("g_factor_" + i, "drawable", getPackageName()));

        if (mIndex == 0) {
            mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddBtn.setBackgroundResource(R.drawable.add_pressed);
        } else if (mIndex == 8) {
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
        } else {
            mAddBtn.setBackgroundResource(R.drawable.add_pressed);
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
        }

        mFrequencyTx.setText(String.valueOf(mFrequency));

        // Indexes from 4 upward count as high amplitude.
        if (mIndex < 4) {
            mAmplitudeTx.setText(R.string.amplitude_low);
        } else {
            mAmplitudeTx.setText(R.string.amplitude_high);
        }

        // Only while actively running are changes sent at once and recorded; while paused or idle
        // they just update the display and take effect at the next start or resume.
        if (mIsStart && !isGo()) {
            sendBytesToSerialPortFromManual(Constants.SERIALPORT_START, mIndex, mFrequency, mDownTime);
            setRecordGFactorAndTime(mIndex, 0);
        }
    }

    private void setIndexTx(float index) {
        // Relies on a one-digit integer part and one decimal: 2.0 shows as 2, while 2.4 gets the
        // big style on "2" and the small style on ".4" (characters 1 to 3).
        String indexStr = String.valueOf(index);
        String[] parts = indexStr.split("\\.");
        if ("0".equals(parts[1])) {
            mIndexTx.setText(String.valueOf((int) index));
        } else {
            Spannable sp = new SpannableString(indexStr);
            sp.setSpan(new TextAppearanceSpan(this, R.style.g_factor_big), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(this, R.style.g_factor_small), 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mIndexTx.setText(sp);
        }

    }


    /**
     * 单击运动倒计时接收
     *
     * @param time
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MotionCountTimerUtil_Tag")
    public void onMotionCountTimerUtil(String time) {
        // Each tick adds one to the total; the text is then parsed as the seconds left, and a
        // non-numeric value would throw NumberFormatException.
        mTotalTime++;

        mDownTime = Integer.valueOf(time);
        setTimeTx(mDownTime);

        // Every tick resends start with the new remaining time, and reaching zero does a full
        // stop.
        if (mDownTime != 0) {
            sendBytesToSerialPortFromManual(Constants.SERIALPORT_START, mIndex, mFrequency, mDownTime);
        } else {
            setStartOrStop(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown through the base class and clears the application's mIsStartSend
        // flag.
        onFinishCountDownUtil();
        mApplicationContext.mIsStartSend = false;
    }

    /**
     * 锁机界面触发暂停运动
     *
     * @param isOnPauseMotion
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OnPause_Motion_ToLock_Tag")
    public void onPauseMotionToLock(boolean isOnPauseMotion) {
        // A false value is ignored.
        if (isOnPauseMotion) {
            onPauseMotion();
        }
    }

    @Override
    protected void onSmallPanelReceived(int buttonCommand) {
        // The work below is posted with runOnUiThread because it touches views and session state.
        super.onSmallPanelReceived(buttonCommand);
        switch (buttonCommand) {
            case 0: //返回
                // Any session, running or paused, is fully stopped; idle does nothing.
                if (mIsStart) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                        }
                    });
                }
                break;

            case 1: //开始/暂停
                final boolean isGo = isGo();
                // A running, unpaused session is left alone, so this command can't pause; the
                // state is read again inside the runnable because it may change before the
                // runnable runs.
                if (mIsStart && isGo || !mIsStart) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsStart && isGo()) {
                                continueStart();
                            } else if (!mIsStart) {
                                start();
                            }
                        }
                    });
                }
                break;

            case 2: //重复
                final boolean isGoReady = isGo();
                if (!mIsStart && isGoReady) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Read again: a start on the screen may have come first.
                            if (mIsStart || !isGo()) {
                                return;
                            }
                            // Restores the last started time, index and frequency and redraws them
                            // before starting.
                            mAllTime = mRepeatAllTime;
                            mIndex = mRepeatIndex;
                            mFrequency = mRepeatFrequency;
                            setTime();
                            setIndex();

                            start();
                        }
                    });
                }
                break;
        }
    }
}
