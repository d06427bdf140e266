/*
 * Runs an exercise program. It loads a list of Pr_route rows, and for each row in turn shows the
 * matching Ex_Mstr name and video, drives a serial-port machine through a motion countdown and
 * then a rest countdown, and moves on. loadDatas runs once the window is laid out and fills
 * mPrRouteList and the total remaining time. setDatas loads the row at mCursorIndex. start begins
 * the motion phase, each tick arrives in onMotionCountTimerUtil, and a tick of "0" posts message 1
 * to setMotionToRest, which starts the rest phase or advances via setNextCursorIndex. Stopping
 * skips the current row, and the GO button's text is what isGo uses to tell whether a phase is
 * running.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.bean.Pr_route;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConfirmDialog;
import com.torrilin.pro7pr.ui.dialog.ConuntDownDialog;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.MotionCountDownUtil;
import com.torrilin.pro7pr.util.SystemUtil;

import java.util.List;

import org.litepal.LitePal;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

/**
 * 根据_id-pr_leve从pr_route查询一组数据，按照seq升序执行
 */
public class PrStartActivity extends SerialPortActivity implements View.OnClickListener{

    @BindView(R.id.qs_video_view)
    DemoQSVideoView mQsVideoView;
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.time_tx)
    TextView mTimeTx;
    @BindView(R.id.right_bottom_layout)
    RelativeLayout mRightBottomLayout;

    private Button mGoBtn;
    @BindView(R.id.remainTime_tx)
    TextView mRemainTimeTx;
    @BindView(R.id.progress_img)
    ImageView mProgressImg;

    /**
     * Progress frames run from gp0 to gp36 (gpr for rest). mImgPeriod is the number of frames per
     * countdown tick: for example 36/30 = 1.2 for a 30-tick phase.
     */
    private int mImgCount = 36;
    private float mImgPeriod;

    private List<Pr_route> mPrRouteList;
    /**
     * This id is given to the button built in code so that onClick can recognise it.
     */
    private final int GO_BTN02 = 104;
    private SystemUtil mSystemUtil;
    /**
     * mIndex is the g-factor sent to the serial port, taken from ex_gf of the current row.
     * mCursorIndex is the position of that row in mPrRouteList.
     */
    private int mIndex = 1, mCursorIndex = 0;
    private long mPhaseTime;
    private int mDataId = -1;
    private int mLevelId = 0;
    private Intent mIntent;
    private String mTitle;
    private ConuntDownDialog mDialog;
    /**
     * Starts as the sum of ex_time over all rows, and drops by the finished row's motion time each
     * time the program advances.
     */
    private int mRemainTime = 0;
    /**
     * Saved when the screen locks and restored in onRestart.
     */
    private int mVideCurrentPosition;
    /**
     * Both defaults are replaced by ex_time and ex_sleep in setDatas.
     */
    private int mMotionTime = 30;
    private int mRestTime = 5;
    /**
     * Set when a phase starts. setMotionToRest reads it to tell whether the motion phase or the
     * rest phase just ended.
     */
    private boolean mIsRest;
    /**
     * Counts every tick, rest ticks included, and is recorded when the program ends or is left.
     */
    private int mTotalTime = 0;
    /**
     * Used as pr_leve only when no Data_Id was passed; 18 applies if Type is also absent.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pr_start);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // -1 means no Data_Id; loadDatas then selects rows by mType instead.
        mDataId = getIntent().getIntExtra("Data_Id", -1);
        mLevelId = getIntent().getIntExtra("level_id", 0);
        mType = getIntent().getIntExtra("Type", 18);
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);

        mTitle = getIntent().getStringExtra("Title");

        int rightBottomWidth = mSystemUtil.getCurrentWidth(220);
        int rightBottomHeight = mSystemUtil.getCurrentHeight(150);

        LinearLayout.LayoutParams rightBottomLayoutParams = new LinearLayout.LayoutParams(rightBottomWidth, rightBottomHeight);
        mRightBottomLayout.setLayoutParams(rightBottomLayoutParams);

        mGoBtn = new Button(this);
        mGoBtn.setText(R.string.confirm_go);
        mGoBtn.setId(GO_BTN02);
        mGoBtn.setTextColor(Color.WHITE);
        mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn.getPaint().setTextSize(mSystemUtil.createTextSize(30));
        // Both sides use getCurrentWidth, so the button is square.
        RelativeLayout.LayoutParams goParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(140), mSystemUtil.getCurrentWidth(140));
        goParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRightBottomLayout.addView(mGoBtn, goParams);
        mGoBtn.setOnClickListener(this);

        findViewById(R.id.home_layout).setOnClickListener(this);

        // Posting to the decor view delays loading until after the first layout pass; it arrives
        // as handler message 100.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(100).sendToTarget();
            }
        });

        mQsVideoView.setPlayListener(new PlayListener() {
            @Override
            public void onMode(int mode) {

            }

            @Override
            public void onEvent(int what, Integer... extra) {
                // The video view that setDatas hid becomes visible again once the player reports
                // event 11.
                if (what == 11){
                    mQsVideoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStatus(int status) {
                // On status 5 the player is sent back to position 0.
                if (status == 5){
                    mQsVideoView.seekTo(0);
                }
            }
        });

        // The machine is told to stop as soon as the screen opens, using the initial g-factor of
        // 1.
        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0x00);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case GO_BTN02:
                // Text equal to GO means nothing is running, so this click starts the current row;
                // otherwise it stops the row and skips to the next.
                if (isGo()){
                    start();
                }else {
                    stop();
                }
                break;
            case R.id.home_layout:

                // Confirming this dialog cancels the countdown, records the total time with
                // g-factor 0, stops the machine, opens PrepareRecoverActivity and closes all
                // activities.
                mDialog = new ConuntDownDialog(this);
                mDialog.show();

                mDialog.setIOnConfirmListener(new ConuntDownDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        onFinishCountDownUtil();

                        setRecordGFactorAndTime(0, mTotalTime);

                        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0x00);

                        mIntent = new Intent(PrStartActivity.this, PrepareRecoverActivity.class);

                        startActivity(mIntent);

                        mApplicationContext.finishAllActivity();
                    }
                });
                break;
        }
    }

    /**
     * Message 100 loads the data once; message 1 arrives 300 ms after a countdown reaches 0.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    loadDatas();
                    break;
                case 1:
                    setMotionToRest();
                    break;
            }
        }
    };

    /**
     * When motion ends, the machine stops, the rest countdown starts and the video is paused at
     * position 1. When rest ends, the row is reset and the next one loads. For example, with
     * ex_time 30 and ex_sleep 5 there are 30 motion ticks, then 5 rest ticks, then the next row.
     */
    private void setMotionToRest() {
        if (!mIsRest) {
            sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0x00);
            mTimeTx.setText(String.valueOf(mRestTime));
            startMotionOrRestProgress(false);
            mQsVideoView.seekTo(1);
            mQsVideoView.pause();
        } else {
            mTimeTx.setTextColor(getResources().getColor(R.color.color_505050));
            setStartOrStop(false);
            setNextCursorIndex();
        }
    }

    private void start() {

        startMotionOrRestProgress(true);
        setStartOrStop(true);

    }

    private void stop() {
        setStartOrStop(false);
        setNextCursorIndex();
    }

    /**
     * With three rows, cursors 0 and 1 advance while cursor 2 shows the completion dialog. An
     * empty list also goes straight to the dialog, since 0 < -1 is false.
     */
    private void setNextCursorIndex() {
        int listSize = mPrRouteList.size();
        if (mCursorIndex < listSize - 1) {

            // mMotionTime still belongs to the finished row here, because setDatas has not yet
            // replaced it. Rest time is never part of mRemainTime.
            mRemainTime -= mMotionTime;

            setRemainTimeTx(mRemainTime);

            mCursorIndex++;


            setDatas();

        } else {
            // From here on, panel start signals are ignored.
            isShowDialog = true;

            setRemainTimeTx(0);

            setRecordGFactorAndTime(0, mTotalTime);

            final ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
            // The program title is left out of the message when the country is JP.
            mConfirmDialog.setContentTx(String.format(getResources().getString(R.string.prepare_recover_completed), "JP".equals(getCountry())?"":mTitle));
            mConfirmDialog.setConfirmTx(getResources().getString(R.string.ok));
            mConfirmDialog.show();
            mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {
                @Override
                public void onConfirm() {
                    PrStartActivity.this.finish();
                }
            });
        }
    }

    //设置起始时间炫彩和结束时间进度条
    private void startMotionOrRestProgress(boolean isMotion) {

        if (isMotion) {
            mImgPeriod = (float) mImgCount / (float) mMotionTime;
            mTimeTx.setTextColor(getResources().getColor(R.color.color_33cc33));
            mPhaseTime = mMotionTime;
            mProgressImg.setImageResource(R.drawable.gp36);
            mIsRest = false;
        } else {
            mImgPeriod = (float) mImgCount / (float) mRestTime;
            mTimeTx.setTextColor(getResources().getColor(R.color.color_c10037));
            mPhaseTime = mRestTime;
            mProgressImg.setImageResource(R.drawable.gpr36);
            mIsRest = true;
        }
        // A new countdown is created for every phase. mPhaseTime holds ex_time or ex_sleep as
        // is, in the same units as the remaining-time display.
        mMotionCountDownUtil = new MotionCountDownUtil(this, mPhaseTime);
        mMotionCountDownUtil.onStart();
    }

    /**
     * Stopping cancels the countdown, stops the machine and resets the display to the row's motion
     * time with the empty frame gp0.
     */
    private void setStartOrStop(boolean isStart) {
        setGoBtnBackgroundResource(isStart);
        if (isStart) {

            // SERIALPORT_START starts the machine with the current g-factor and motion time.
            // SERIALPORT_STOP with 0 stops it.
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, mMotionTime);
        } else {
            if (mMotionCountDownUtil != null) {
                mMotionCountDownUtil.onCancel();
            }

            sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0x00);

            mTimeTx.setTextColor(getResources().getColor(R.color.color_505050));
            mTimeTx.setText(String.valueOf(mMotionTime));
            mProgressImg.setImageResource(R.drawable.gp0);
        }
    }

    private void setGoBtnBackgroundResource(boolean isStart) {
        if (isStart) {
            mGoBtn.setText(R.string.confirm_stop);
            mGoBtn.setBackgroundResource(R.drawable.icon_pause);
            mQsVideoView.play();
            setNumberOfSessions();
        } else {
            mGoBtn.setText(R.string.confirm_go);
            mGoBtn.setBackgroundResource(R.drawable.go_pressed);
            mQsVideoView.pause();
        }
    }

    /**
     * second is the remaining count as text. With a 30-tick phase and second "20", 10 ticks have
     * passed, giving 1.2 × 10 = 12 and frame gp24; "0" gives gp0. During motion each tick also
     * resends START with the remaining count.
     */
    @Subscriber(tag = "MotionCountTimerUtil_Tag", mode = ThreadMode.MAIN)
    public void onMotionCountTimerUtil(String second){
        int imgPosition = (int) (mImgPeriod * (mPhaseTime - Long.valueOf(second)));
        mTotalTime++;
        if (!mIsRest) {
            int imgId = getResources().getIdentifier("gp" + (mImgCount - imgPosition), "drawable", getPackageName());
            mProgressImg.setImageResource(imgId);

            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(second));
        } else {
            int imgId = getResources().getIdentifier("gpr" + (mImgCount - imgPosition), "drawable", getPackageName());
            mProgressImg.setImageResource(imgId);
        }

        mTimeTx.setText(second);

        if ("0".equals(second)){

            mHandler.sendEmptyMessageDelayed(1, 300);

        }
    }

    /**
     * With a Data_Id, the rows for that pr_id and level are selected; otherwise all rows whose
     * pr_leve equals mType are selected, ordered by id.
     */
    private void loadDatas() {
        if (mDataId != -1) {
            LitePalUtil.useDefault();
            //按照seq升序查询
            mPrRouteList = LitePal.where("pr_id = ? and pr_leve = ?", String.valueOf(mDataId), String.valueOf(mLevelId)).order("pr_seq asc").find(Pr_route.class);
        } else {
            //根据type查询所有动作
            LitePalUtil.useDefault();
            mPrRouteList = LitePal.where("pr_leve = ?", String.valueOf(mType)).order("id asc").find(Pr_route.class);
        }

        //设置总时间
        for(int i = 0 ; i < mPrRouteList.size(); i++){
            // For ex_time values 30, 45 and 60, the total is 135, shown as "2min 15sec". This adds
            // to the current value, which is 0 because loadDatas runs only once.
            mRemainTime += mPrRouteList.get(i).getEx_time();
        }
        setRemainTimeTx(mRemainTime);

        setDatas();
    }

    private void setDatas() {

        Pr_route mPrRoute = getCursorPrRoute();
        final Ex_Mstr mExMstr = getCursorExMstr();
        // Without a route and a matching Ex_Mstr row for the current country nothing is shown.
        if (mPrRoute == null || mExMstr == null) {
            return;
        }

        mTitleTx.setText(mExMstr.getEx_name());

        // The g-factor is recorded with time 0 right after it is read, and it is sent with every
        // START for this row.
        mIndex = mPrRoute.getEx_gf();
        //运动时间
        mMotionTime = mPrRoute.getEx_time();
        mTimeTx.setText(String.valueOf(mMotionTime));
        //休息时间
        mRestTime = mPrRoute.getEx_sleep();

        setRecordGFactorAndTime(mIndex, 0);

        // Hidden until the player reports event 11, so the previous row's video is not shown while
        // the new one loads.
        mQsVideoView.setVisibility(View.INVISIBLE);

        //video
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pr_video = mExMstr.getEx_video();
                // Only the part before the first dot is kept: for example "abc.mp4" becomes "abc".
                if (pr_video.contains(".")){
                    String[] split = pr_video.split("\\.");
                    pr_video = split[0];
                }
                String video;
                String url = Constants.VIDEO_PATH_NAME + Constants.VIDEO_NAME;
                // The lowercase .mp4 file is used if it exists; otherwise .MP4 is used without
                // checking for it.
                if (Constants.fileIsExists(url + pr_video + ".mp4")){
                    video = url + pr_video + ".mp4";
                }else {
                    video = url + pr_video + ".MP4";
                }
                mQsVideoView.setUp(video);
                mQsVideoView.play();
            }
        });
    }

    /**
     * An out-of-range cursor or an empty list is caught and gives null, which makes setDatas
     * return early.
     */
    private Pr_route getCursorPrRoute() {
        Pr_route mPrRoute = null;
        try {
            mPrRoute = mPrRouteList.get(mCursorIndex);
        } catch (RuntimeException r) {
            r.printStackTrace();
        }
        return mPrRoute;
    }

    private Ex_Mstr getCursorExMstr() {
        Ex_Mstr mExMstr = null;
        try {
            Pr_route mPrRoute = getCursorPrRoute();
            LitePalUtil.useDefault();
            // If the route is null, getEx_id throws and the catch returns null. A missing row for
            // the current country also gives null.
            mExMstr = LitePal.where("ex_id = ? and country = ?", String.valueOf(mPrRoute.getEx_id()), getCountry()).findFirst(Ex_Mstr.class);
        } catch (RuntimeException r) {
            r.printStackTrace();
        }
        return mExMstr;
    }

    //剩余时间进度
    private void setRemainTimeTx(int remainTime) {
        // For 135, second is 15 and minute is 2, giving "2min 15sec"; 65 gives "1min 05sec".
        int second = remainTime % 60;
        int minute = (remainTime - second) / 60;

        String zeroStr = "";
        String secondStr = "";

        if (second < 10) {
            zeroStr = "0";
        }
        secondStr = zeroStr + second;
        if (minute > 0) {
            mRemainTimeTx.setText(String.format("Time Remaining %smin %ssec", String.valueOf(minute), secondStr));
        } else {
            mRemainTimeTx.setText(String.format("Time Remaining %smin %ssec", "0", secondStr));
        }
    }

    /**
     * start and stop swap the button text, so the text is the only record of whether a phase is
     * running.
     */
    private boolean isGo() {
        String go = getResources().getString(R.string.confirm_go);
        return go.equals(mGoBtn.getText().toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without a lock since the last restart, the saved position is 0 and the video goes back
        // to the start.
        mQsVideoView.seekTo(mVideCurrentPosition);
        mVideCurrentPosition = 0;
    }

    @Subscriber(tag = "OnPause_Motion_ToLock_Tag", mode = ThreadMode.MAIN)
    public void onPauseMotionToLock(boolean isLock) {

        // A running item is stopped and skipped before the video position is saved.
        if (isLock) {
            if (!isGo()) {
                stop();
            }
            mVideCurrentPosition = mQsVideoView.getPosition();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mQsVideoView != null) {
            mQsVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQsVideoView != null) {
            mQsVideoView.release();
        }
        // This removes a pending message 1, so no phase change runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        onFinishCountDownUtil();
        mApplicationContext.mIsStartSend = false;
    }

    /**
     * Set once the completion dialog appears.
     */
    private boolean isShowDialog = false;

    @Override
    protected void onSmallPanelReceived(int sourceType) {
        super.onSmallPanelReceived(sourceType);
        switch (sourceType) {
            case 0:
                if (!isGo()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PrStartActivity.this.stop();
                        }
                    });
                }
                break;
            case 1:
                if (isShowDialog){
                    return;
                }
                if (isGo()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isGo is checked again on the UI thread, because the button state may
                            // have changed before this ran.
                            if (isGo()) {
                                PrStartActivity.this.start();
                            }
                        }
                    });
                }
                break;
        }
    }
}
