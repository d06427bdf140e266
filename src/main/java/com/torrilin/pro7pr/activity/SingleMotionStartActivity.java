/*
 * Runs one timed exercise session. It loads the exercise text, video, default level and duration
 * from the LitePal database, and lets the user change a level index (shown as a frequency and an
 * amplitude) and a duration within limits chosen by the Data_Type extra. The user can then start,
 * pause, resume or stop a countdown. The Go button's label works as a state flag: together with
 * mIsStart it tells idle, running and paused apart. Each countdown tick arrives as an event-bus
 * string, updates a 36-step progress image and resends START over the serial port with the
 * remaining seconds, while pause, stop and exit send STOP. A full-screen mode swaps the detailed
 * right panel for a compact copy that mirrors the same index, time and Go state.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.bean.Ex_Parameter;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.ui.dialog.ConuntDownDialog;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.MotionCountDownUtil;
import com.torrilin.pro7pr.util.SystemUtil;

import org.litepal.LitePal;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class SingleMotionStartActivity extends SerialPortActivity implements View.OnClickListener {

    @BindView(R.id.top_layout)
    LinearLayout mTopLayout;
    @BindView(R.id.top_tx)
    TextView mTopTx;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.gravity_index_layout)
    LinearLayout mGravityIndexLayout;
    @BindView(R.id.index_img)
    ImageView mIndexImg;
    @BindView(R.id.add_btn)
    Button mAddBtn;
    @BindView(R.id.index_tx)
    TextView mIndexTx;
    @BindView(R.id.sub_btn)
    Button mSubBtn;
    @BindView(R.id.step_tx)
    TextView mStepTx;
    @BindView(R.id.frequency_tx)
    TextView mFrequencyTx;
    @BindView(R.id.amplitude_tx)
    TextView mAmplitudeTx;
    @BindView(R.id.coach_guidance_tx)
    TextView mCoachGuidanceTx;
    @BindView(R.id.after_sensation_tx)
    TextView mAfterSensationTx;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressLayout;
    @BindView(R.id.motion_img)
    ImageView mMotionImg;
    @BindView(R.id.motion_tx)
    TextView mMotionTx;
    @BindView(R.id.add_time_btn)
    Button mAddTimeBtn;
    @BindView(R.id.sub_time_btn)
    Button mSubTimeBtn;
    @BindView(R.id.tx_Layout)
    ScrollView mTxLayout;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.right_title_tx)
    TextView mRightTitleTx;
    @BindView(R.id.right_bottom_layout)
    RelativeLayout mRightBottomLayout;
    @BindView(R.id.index_tx02)
    TextView mIndexTx02;
    @BindView(R.id.index_img02)
    ImageView mIndexImg02;
    @BindView(R.id.gravity_index_layout02)
    LinearLayout mGravityIndexLayout02;
    @BindView(R.id.progress_layout02)
    LinearLayout mProgressLayout02;
    @BindView(R.id.motion_img02)
    ImageView mMotionImg02;
    @BindView(R.id.right_bottom_layout02)
    RelativeLayout mRightBottomLayout02;
    @BindView(R.id.right_layout02)
    LinearLayout mRightLayout02;
    @BindView(R.id.motion_tx02)
    TextView mMotionTx02;
    @BindView(R.id.full_screen_btn)
    Button mFullScreenBtn;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.colse_screen_btn)
    ImageButton mColseScreenBtn;
    @BindView(R.id.qs_video_view)
    DemoQSVideoView mQsVideoView;

    private Button mGoBtn02;
    private Button mGoBtn;
    private Button mBackBtn;
    private String mTopTitle;


    /**
     * View ids for the buttons built in code. onClick switches on these values alongside the
     * layout ids, and the RelativeLayout LEFT_OF rules refer to them, so each id must be set
     * before its button is added.
     */
    protected final int HOME_BTN = 101;
    protected final int BACK_BTN = 102;
    protected final int GO_BTN = 103;
    protected final int GO_BTN02 = 104;
    /**
     * Current level index, shown as drawable g_factor_<n> and sent with every serial command. It
     * starts at 1 until loadDatas replaces it with the stored ex_gf value, and the +/- buttons
     * keep it within mIndexMin..mIndexHighest and 0..8.
     */
    private int mIndex = 1;
    private int mIndexMin = 0;
    private int mIndexHighest = 0;
    /**
     * True from start until a stop or the end of the countdown. It stays true while paused, so a
     * pause is recognised by mIsStart together with isGo().
     */
    private boolean mIsStart = false;
    /**
     * Counts countdown ticks across all runs on this screen, and is passed to
     * setRecordGFactorAndTime when leaving through Back or Home.
     */
    private int mTotalTime = 0;
    /**
     * Main-thread handler. Message 100 loads the exercise data after the initial post, and message
     * 1 ends the run 300 ms after the countdown shows 0; onDestroy removes both if they are still
     * pending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    loadDatas();
                    break;
                case 1:
                    setEndMotion();
                    break;
            }
        }
    };
    /**
     * Duration limits in seconds set by setGf_TimeMinAndMax; they stay 0 when Data_Type is not 1
     * to 5.
     */
    private int mTimeMin = 0;
    private int mTimeMax = 0;
    /**
     * Session length in seconds. loadDatas replaces it with ex_time, and it changes in 15-second
     * steps only while idle.
     */
    private int mMotionAllTime = 30;
    /**
     * Number of progress steps after gp0: the image runs from gp36 at the start down to gp0 at
     * zero.
     */
    private int mImgCount = 36;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_motion_start);
        ButterKnife.bind(this);
        initView();
    }

    protected SystemUtil mSystemUtil;

    /**
     * All sizes are design-pixel values scaled by SystemUtil, so getWidthAndHeight must run before
     * any getCurrentWidth or getCurrentHeight call.
     */
    private void initView() {
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);
        mTopLayout.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(65)));
        // Data_Type (default 0) is read here, before setGf_TimeMinAndMax uses it further down.
        mDataType = getIntent().getIntExtra("Data_Type", 0);
        mTopTitle = getIntent().getStringExtra("Top_Title");
        mTopTx.setText(mTopTitle);
        LinearLayout.LayoutParams GravityIndexParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        GravityIndexParams.topMargin = mSystemUtil.getCurrentHeight(10);
        mGravityIndexLayout.setLayoutParams(GravityIndexParams);
        LinearLayout.LayoutParams indexImgParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(228), mSystemUtil.getCurrentHeight(120));
        indexImgParams.leftMargin = mSystemUtil.getCurrentWidth(10);
        indexImgParams.rightMargin = mSystemUtil.getCurrentWidth(10);
        mIndexImg.setLayoutParams(indexImgParams);
        // One square param object is shared by four buttons, so changing it later would resize all
        // of them.
        LinearLayout.LayoutParams subAddParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(70), mSystemUtil.getCurrentWidth(70));
        mSubBtn.setLayoutParams(subAddParams);
        mAddBtn.setLayoutParams(subAddParams);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.topMargin = mSystemUtil.getCurrentHeight(20);
        mProgressLayout.setLayoutParams(progressParams);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(200), mSystemUtil.getCurrentWidth(200));
        mMotionImg.setLayoutParams(imgParams);
        mSubTimeBtn.setLayoutParams(subAddParams);
        mAddTimeBtn.setLayoutParams(subAddParams);
        mTxLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(220)));
        mRightBottomLayout.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430), mSystemUtil.getCurrentHeight(160)));
        // Go, Back and Home are built in code and laid out from right to left: Go is pinned to the
        // right edge, Back is LEFT_OF Go, and Home is LEFT_OF Back.
        mGoBtn = new Button(this);
        mGoBtn.setText(R.string.confirm_go);
        mGoBtn.setId(GO_BTN);
        mGoBtn.setTextColor(Color.WHITE);
        mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn.getPaint().setTextSize(mSystemUtil.createTextSize(28f));
        RelativeLayout.LayoutParams goParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(140), mSystemUtil.getCurrentWidth(140));
        goParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goParams.leftMargin = mSystemUtil.getCurrentWidth(20);
        mRightBottomLayout.addView(mGoBtn, goParams);
        mBackBtn = new Button(this);
        mBackBtn.setId(BACK_BTN);
        mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118), mSystemUtil.getCurrentWidth(118));
        backParams.leftMargin = mSystemUtil.getCurrentWidth(16);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.addRule(RelativeLayout.LEFT_OF, GO_BTN);
        mRightBottomLayout.addView(mBackBtn, backParams);
        Button mHomeBtn = new Button(this);
        mHomeBtn.setId(HOME_BTN);
        mHomeBtn.setBackgroundResource(R.drawable.home_pressed);
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118), mSystemUtil.getCurrentWidth(118));
        homeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        homeParams.addRule(RelativeLayout.LEFT_OF, BACK_BTN);
        mRightBottomLayout.addView(mHomeBtn, homeParams);
        initRightLayout02();
        RelativeLayout.LayoutParams fullScreenBtnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(60), mSystemUtil.getCurrentWidth(50));
        fullScreenBtnParams.topMargin = mSystemUtil.getCurrentHeight(15);
        fullScreenBtnParams.leftMargin = mSystemUtil.getCurrentWidth(55);
        mFullScreenBtn.setLayoutParams(fullScreenBtnParams);
        RelativeLayout.LayoutParams playBtnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(45), mSystemUtil.getCurrentWidth(50));
        playBtnParams.topMargin = mSystemUtil.getCurrentHeight(20);
        playBtnParams.addRule(RelativeLayout.BELOW, R.id.full_screen_btn);
        playBtnParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.full_screen_btn);
        mPlayBtn.setLayoutParams(playBtnParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentHeight(100), mSystemUtil.getCurrentHeight(100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = mSystemUtil.getCurrentWidth(5);
        layoutParams.leftMargin = mSystemUtil.getCurrentWidth(5);
        mColseScreenBtn.setLayoutParams(layoutParams);
        mGoBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mHomeBtn.setOnClickListener(this);
        mSubBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mSubTimeBtn.setOnClickListener(this);
        mAddTimeBtn.setOnClickListener(this);
        mColseScreenBtn.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        // Posting defers loadDatas until after this method returns. By then setGf_TimeMinAndMax
        // has already set the limits that setTime and setIndex read inside loadDatas.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(100).sendToTarget();
            }
        });
        setGf_TimeMinAndMax();
        // loadDatas hides the player, and it becomes visible again only on event 11.
        mQsVideoView.setPlayListener(new PlayListener() {
            @Override
            public void onMode(int mode) {
            }

            @Override
            public void onStatus(int status) {
                // 5: playback completed
                if (status == 5) {
                    mQsVideoView.seekTo(0);
                }
            }

            @Override
            public void onEvent(int what, Integer... ext) {
                // 11: video started rendering
                if (what == 11) {
                    mQsVideoView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sends STOP with the initial index and zero seconds when the screen opens, before any run
        // starts.
        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);
    }

    /**
     * 获取数据
     */
    private void loadDatas() {
        // ex_id defaults to 0 when the extra is absent. The same id keys both the text row (also
        // filtered by country) and the parameter row, and each result is used directly, so a row
        // must exist for each.
        int exId = getIntent().getIntExtra("ex_id", 0);
        LitePalUtil.useDefault();
        final Ex_Mstr exMstr = LitePal.where("ex_id = ? and country = ?", String.valueOf(exId), getCountry())
                .findFirst(Ex_Mstr.class);
        LitePalUtil.useDefault();
        Ex_Parameter exParameter = LitePal.where("ex_id = ?", String.valueOf(exId))
                .findFirst(Ex_Parameter.class);
        String exName = exMstr.getEx_name();
        mTopTx.setText(mTopTitle + ">" + exName);
        mRightTitleTx.setText(exName);
        // The stored duration and level become the starting values. setTime and setIndex then
        // refresh both panels and the +/- button states.
        mMotionAllTime = exParameter.getEx_time();
        mIndex = exParameter.getEx_gf();
        setTime();
        setIndex();
        mStepTx.setText(exMstr.getEx_procedure());
        mCoachGuidanceTx.setText(exMstr.getEx_coach());
        mAfterSensationTx.setText(exMstr.getEx_feel());
        mQsVideoView.setVisibility(View.INVISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String videoPath;
                // Any extension in the stored name is cut at the first dot, e.g. "clip.mp4" gives
                // "clip". The lowercase .mp4 file is used if it exists; otherwise the .MP4 name is
                // used without a check.
                String code = exMstr.getEx_video();
                if (code.contains(".")) {
                    String[] split = code.split("\\.");
                    code = split[0];
                }
                String basePath = Constants.VIDEO_PATH_NAME + Constants.VIDEO_NAME;
                if (Constants.fileIsExists(basePath + code + ".mp4")) {
                    videoPath = basePath + code + ".mp4";
                } else {
                    videoPath = basePath + code + ".MP4";
                }
                mQsVideoView.setUp(videoPath);
                mQsVideoView.play();
            }
        });
    }

    /**
     * Builds the compact panel shown in full-screen mode. Its own Go button (id GO_BTN02) is
     * handled by onClick exactly like the main one.
     */
    private void initRightLayout02() {
        mGravityIndexLayout02.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220),
                mSystemUtil.getCurrentWidth(220)));
        mIndexImg02.setLayoutParams(new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(220),
                mSystemUtil.getCurrentHeight(120)));
        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220),
                mSystemUtil.getCurrentHeight(50));
        txParams.topMargin = mSystemUtil.getCurrentHeight(15);
        txParams.bottomMargin = mSystemUtil.getCurrentHeight(15);
        mRightTitleTx.setLayoutParams(txParams);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220),
                mSystemUtil.getCurrentWidth(220));
        progressParams.gravity = Gravity.CENTER;
        progressParams.topMargin = mSystemUtil.getCurrentHeight(15);
        mProgressLayout02.setLayoutParams(progressParams);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(200), mSystemUtil.getCurrentWidth(200));
        mMotionImg02.setLayoutParams(imgParams);
        mRightBottomLayout02.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220),
                mSystemUtil.getCurrentHeight(150))
        );
        mGoBtn02 = new Button(this);
        mGoBtn02.setText(R.string.confirm_go);
        mGoBtn02.setId(GO_BTN02);
        mGoBtn02.setTextColor(Color.WHITE);
        mGoBtn02.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn02.getPaint().setTextSize(mSystemUtil.createTextSize(30f));
        RelativeLayout.LayoutParams goParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(140), mSystemUtil.getCurrentWidth(140));
        goParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRightBottomLayout02.addView(mGoBtn02, goParams);
        mGoBtn02.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back pauses a session that is running or already paused. Only when idle does it
            // record the tick count with index 0 and close the screen.
            case BACK_BTN:
                if (mIsStart) {
                    onPauseMotion();
                } else {
                    setRecordGFactorAndTime(0, mTotalTime);
                    finish();
                }
                break;
            case HOME_BTN:
                // Home asks for confirmation first. On confirm it ends the countdown, records the
                // ticks, sends STOP, opens MainActivity and finishes the application's activities.
                mDialog = new ConuntDownDialog(this);
                mDialog.show();
                mDialog.setIOnConfirmListener(new ConuntDownDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onFinishCountDownUtil();
                        setRecordGFactorAndTime(0, mTotalTime);
                        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);
                        startActivity(new Intent(SingleMotionStartActivity.this, MainActivity.class));
                        mApplicationContext.finishAllActivity();
                    }
                });
                break;
            case GO_BTN:
            case GO_BTN02:
                // Three states come from two flags. Running shows Stop (isGo false), so the click
                // stops the run; paused keeps mIsStart true with Go shown, so it resumes; idle
                // starts a new run.
                boolean isGo = isGo();
                if (mIsStart && isGo) {
                    continueStart();
                } else if (isGo) {
                    start();
                } else {
                    stop();
                }
                break;
            case R.id.add_btn:
                // Add stops at mIndexHighest and never passes 8, and sub stops at mIndexMin and
                // never goes below 0. For example, Data_Type 2 allows 1 through 8.
                if (mIndex != 8 && mIndex < mIndexHighest) {
                    mIndex = mIndex + 1;
                    setIndex();
                }
                break;
            case R.id.sub_btn:
                if (mIndex != 0 && mIndex > mIndexMin) {
                    mIndex = mIndex - 1;
                    setIndex();
                }
                break;
            case R.id.add_time_btn:
                // Duration moves in 15-second steps only while idle, so Data_Type 3 with a start
                // of 30 allows 30, 45 and 60.
                if (!mIsStart && mMotionAllTime < mTimeMax) {
                    mMotionAllTime = mMotionAllTime + 15;
                    setTime();
                }
                break;
            case R.id.sub_time_btn:
                if (!mIsStart && mMotionAllTime > mTimeMin) {
                    mMotionAllTime = mMotionAllTime - 15;
                    setTime();
                }
                break;
            case R.id.full_screen_btn:
                setFullScreenVideo(true);
                break;
            case R.id.colse_screen_btn:
                setFullScreenVideo(false);
                break;
            case R.id.play_btn:
                if (mQsVideoView.isPlaying()) {
                    mQsVideoView.pause();
                    mPlayBtn.setImageResource(R.drawable.icon_play);
                } else {
                    mQsVideoView.play();
                    mPlayBtn.setImageResource(R.drawable.icon_video_pause);
                }
                break;
        }
    }

    /**
     * setStartOrStop has already sent START by this point; this records the chosen index with zero
     * time for each new run.
     */
    private void start() {
        setStartOrStop(true);
        setRecordGFactorAndTime(mIndex, 0);
        mIsOpen = true;
    }

    private void stop() {
        setStartOrStop(false);
    }

    /**
     * Resumes a paused run. It restores Back's icon and the Stop label, resumes the countdown, and
     * sends START with the seconds still shown in mMotionTx, which holds plain decimal digits
     * here.
     */
    private void continueStart() {
        mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        setGoBtnBackgroundResource(true);
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onResume();
        }
        sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(mMotionTx.getText().toString()));
    }

    /**
     * 暂停运动
     */
    private void onPauseMotion() {
        // Pausing leaves mIsStart true but switches the label back to Go; that is how later clicks
        // and panel events recognise the paused state. STOP carries the remaining seconds.
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onPause();
        }
        mBackBtn.setBackgroundResource(R.drawable.icon_pause_unpress);
        setGoBtnBackgroundResource(false);
        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, Integer.valueOf(mMotionTx.getText().toString()));
    }

    /**
     * True while the main Go button reads confirm_go (idle or paused), and false while it reads
     * confirm_stop (running).
     */
    private boolean isGo() {
        String goStr = getResources().getString(R.string.confirm_go);
        return goStr.equals(mGoBtn.getText().toString());
    }

    /**
     * Full screen hides the top bar, the detailed right panel, the text scroll area, the
     * full-screen button and the play button. It shows the compact panel and the close button and
     * drops the left padding. Index, time and Go state are always written to both panels, so
     * either one shows the current values.
     */
    private void setFullScreenVideo(boolean isFullScreen) {
        mTopLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mRightLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mRightLayout02.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mTxLayout.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mColseScreenBtn.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        mFullScreenBtn.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mPlayBtn.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        if (isFullScreen) {
            mLayout.setPadding(0, 0, 25, 0);
        } else {
            mLayout.setPadding(25, 0, 25, 0);
        }
    }

    /**
     * Updates both panels' index text and their g_factor_<index> image, then the +/- states. The
     * upper limit is tested first, so at the top only add is shown disabled.
     */
    private void setIndex() {
        mIndexTx.setText(String.valueOf(mIndex));
        mIndexImg.setImageResource(
                getResources().getIdentifier("g_factor_" + mIndex, "drawable", getPackageName()));
        mIndexTx02.setText(String.valueOf(mIndex));
        mIndexImg02.setImageResource(getResources().getIdentifier("g_factor_" + mIndex, "drawable", getPackageName()));
        if (mIndex >= mIndexHighest) {
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
        } else if (mIndex <= mIndexMin) {
            mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddBtn.setBackgroundResource(R.drawable.add_pressed);
        } else {
            mAddBtn.setBackgroundResource(R.drawable.add_pressed);
            mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
        }
        // Frequency by index: 0→25, 1 and 4→30, 2 and 5→35, 3 and 6→40, 7→45, 8→50. Indexes below
        // 4 show low amplitude and the rest show high, so index 5 shows 35 and high. Any other
        // index leaves the frequency text as it was.
        if (mIndex == 0) {
            mFrequencyTx.setText("25");
        } else if (mIndex == 1 || mIndex == 4) {
            mFrequencyTx.setText("30");
        } else if (mIndex == 2 || mIndex == 5) {
            mFrequencyTx.setText("35");
        } else if (mIndex == 3 || mIndex == 6) {
            mFrequencyTx.setText("40");
        } else if (mIndex == 7) {
            mFrequencyTx.setText("45");
        } else if (mIndex == 8) {
            mFrequencyTx.setText("50");
        }
        if (mIndex < 4) {
            mAmplitudeTx.setText(R.string.amplitude_low);
        } else {
            mAmplitudeTx.setText(R.string.amplitude_high);
        }
        // Changing the index while running (not paused) resends START with the new index and the
        // remaining seconds, and records the new index. While idle or paused it only updates the
        // display.
        if (mIsStart && !isGo()) {
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(mMotionTx.getText().toString()));
            setRecordGFactorAndTime(mIndex, 0);
        }
    }

    private int mDataType;
    private ConuntDownDialog mDialog;

    /**
     * Type 1 allows index 0–8 with a fixed 30 s. Type 2 allows 1–8 and 30–45 s, and types 3 to 5
     * allow 1–8 and 30–60 s. Any other type leaves all four limits at 0.
     */
    private void setGf_TimeMinAndMax() {
        switch (mDataType) {
            case 1:
                mIndexMin = 0;
                mIndexHighest = 8;
                mTimeMin = 30;
                mTimeMax = 30;
                break;
            case 2:
                mIndexMin = 1;
                mIndexHighest = 8;
                mTimeMin = 30;
                mTimeMax = 45;
                break;
            case 3:
                mIndexMin = 1;
                mIndexHighest = 8;
                mTimeMin = 30;
                mTimeMax = 60;
                break;
            case 4:
                mIndexMin = 1;
                mIndexHighest = 8;
                mTimeMin = 30;
                mTimeMax = 60;
                break;
            case 5:
                mIndexMin = 1;
                mIndexHighest = 8;
                mTimeMin = 30;
                mTimeMax = 60;
                break;

        }
    }

    /**
     * Shows the duration in both panels and sets the time +/- states. A fixed range (min equal to
     * max, as in type 1) disables both buttons; otherwise reaching either end disables one.
     */
    private void setTime() {
        mMotionTx.setText(String.valueOf(mMotionAllTime));
        mMotionTx02.setText(String.valueOf(mMotionAllTime));
        if (mTimeMin == mTimeMax) {
            mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
        } else if (mMotionAllTime <= mTimeMin) {
            mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
        } else if (mMotionAllTime >= mTimeMax) {
            mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
        } else {
            mSubTimeBtn.setBackgroundResource(R.drawable.sub_pressed);
            mAddTimeBtn.setBackgroundResource(R.drawable.add_pressed);
        }
    }

    /**
     * Progress steps per second, recalculated at each start as mImgCount / mMotionAllTime.
     */
    private float mImgPeriod;

    /**
     * Receives each tick as the remaining seconds in decimal text, and the frame is gp(36 −
     * (int)(mImgPeriod × elapsed)). With 30 s, mImgPeriod is 1.2, so "15" gives elapsed 15,
     * position 18 and frame gp18, and "0" gives gp0. Every tick resends START with the remaining
     * seconds, and "0" also schedules setEndMotion 300 ms later.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MotionCountTimerUtil_Tag")
    public void onMotionCountTimerUtil(String second) {
        mTotalTime += 1;
        int imgPosition = (int) (mImgPeriod * (mMotionAllTime - Long.valueOf(second)));
        int identifier = getResources().getIdentifier("gp" + (mImgCount - imgPosition), "drawable", getPackageName());
        mMotionImg.setImageResource(identifier);
        mMotionImg02.setImageResource(identifier);
        mMotionTx.setText(second);
        mMotionTx02.setText(second);
        sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(second));
        if ("0".equals(second)) {
            mHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * Ends a finished run. It greys the time text, then takes the full stop path, which sends STOP
     * and resets the displays.
     */
    private void setEndMotion() {
        mMotionTx.setTextColor(getResources().getColor(R.color.color_505050));
        mMotionTx02.setTextColor(getResources().getColor(R.color.color_505050));
        setStartOrStop(false);
    }


    /**
     * The Go label and video follow isStart first. Starting sets mIsStart before the countdown
     * begins, disables the time buttons and sends START with the full duration. Stopping leaves
     * full screen, cancels the countdown and sends STOP with 0 seconds. It then restores the
     * duration text, the gp0 frame, Back's icon and the time button states.
     */
    private void setStartOrStop(boolean isStart) {
        setGoBtnBackgroundResource(isStart);
        if (isStart) {
            mIsStart = true;
            startMotionOrRestProgress();
            mSubTimeBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
            mAddTimeBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, mMotionAllTime);
        } else {
            setFullScreenVideo(false);
            mIsStart = false;
            if (mMotionCountDownUtil != null) {
                mMotionCountDownUtil.onCancel();
            }
            sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);
            mMotionTx.setTextColor(getResources().getColor(R.color.color_505050));
            mMotionTx02.setTextColor(getResources().getColor(R.color.color_505050));
            mMotionTx.setText(String.valueOf(mMotionAllTime));
            mMotionTx02.setText(String.valueOf(mMotionAllTime));
            mMotionImg.setImageResource(R.drawable.gp0);
            mMotionImg02.setImageResource(R.drawable.gp0);
            mBackBtn.setBackgroundResource(R.drawable.back_pressed);
            setTime();
        }
    }

    /**
     * Sets both Go buttons' label and icon, and plays or pauses the video along with them. Because
     * isGo reads this label, this method decides which state the next Go click or panel event
     * sees. Only the start side calls setNumberOfSessions, and resuming reaches it too.
     */
    private void setGoBtnBackgroundResource(boolean isStart) {
        if (isStart) {
            mGoBtn.setText(R.string.confirm_stop);
            mGoBtn02.setText(R.string.confirm_stop);
            mGoBtn.setBackgroundResource(R.drawable.icon_pause);
            mGoBtn02.setBackgroundResource(R.drawable.icon_pause);
            mQsVideoView.play();
            mPlayBtn.setImageResource(R.drawable.icon_video_pause);
            setNumberOfSessions();
        } else {
            mGoBtn.setText(R.string.confirm_go);
            mGoBtn02.setText(R.string.confirm_go);
            mGoBtn.setBackgroundResource(R.drawable.go_pressed);
            mGoBtn02.setBackgroundResource(R.drawable.go_pressed);
            mQsVideoView.pause();
            mPlayBtn.setImageResource(R.drawable.icon_play);
        }
    }

    private boolean mIsOpen;

    /**
     * 开始运动倒计时进度
     */
    private void startMotionOrRestProgress() {
        // Float division keeps fractional steps, e.g. 36 / 45 gives 0.8 steps per second. A new
        // countdown object is created with the full duration at each start.
        mImgPeriod = (float) (mImgCount) / mMotionAllTime;
        mMotionTx.setTextColor(getResources().getColor(R.color.color_33cc33));
        mMotionTx02.setTextColor(getResources().getColor(R.color.color_33cc33));
        mMotionImg.setImageResource(R.drawable.gp36);
        mMotionImg02.setImageResource(R.drawable.gp36);
        mMotionCountDownUtil = new MotionCountDownUtil(this, mMotionAllTime);
        mMotionCountDownUtil.onStart();
    }

    /**
     * The back key only leaves full-screen mode here. super.onKeyDown is not called, and false is
     * returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRightLayout02.getVisibility() == View.VISIBLE) {
                setFullScreenVideo(false);
            }
        }
        return false;
    }

    /**
     * Only the video is paused here; the countdown is left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mQsVideoView != null) {
            mQsVideoView.pause();
        }
    }

    /**
     * Releases the player and drops pending handler messages, so loadDatas or setEndMotion cannot
     * run after destroy. It then ends the countdown and clears the application's mIsStartSend
     * flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQsVideoView != null) {
            mQsVideoView.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        onFinishCountDownUtil();
        mApplicationContext.mIsStartSend = false;
    }

    @Override
    protected void onRestart() {
        // Seeks to the position saved by the lock event, then resets it, so a later restart with
        // no lock seeks to 0.
        super.onRestart();
        mQsVideoView.seekTo(mVideCurrentPosition);
        mVideCurrentPosition = 0;
    }

    private int mVideCurrentPosition;

    /**
     * On a lock event, pauses the run (sending STOP with the remaining seconds) and saves the
     * video position for onRestart.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "OnPause_Motion_ToLock_Tag")
    public void onPauseMotionToLock(boolean isLock) {
        if (isLock) {
            onPauseMotion();
            mVideCurrentPosition = mQsVideoView.getPosition();
        }
    }

    /**
     * Panel type 0 stops a session that is running or paused. Type 1 acts like Go, except that it
     * never stops a running session. Any other type only reaches the superclass, and the view work
     * goes through runOnUiThread.
     */
    @Override
    protected void onSmallPanelReceived(int type) {
        super.onSmallPanelReceived(type);
        switch (type) {
            case 0:
                if (mIsStart) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stop();
                        }
                    });
                }
                break;
            case 1:
                final boolean isGo = isGo();
                // Both are read again inside the runnable, as an earlier event may have started the
                // motion by then.
                if ((mIsStart && isGo) || !mIsStart) {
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
        }
    }
}
