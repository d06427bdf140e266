/*
 * Runs one training program as a sequence of exercises. The route rows for the program and level
 * load in sequence order, and for the current row the matching exercise record fills the title,
 * g-factor level, motion and rest seconds, text panels and video. Starting an exercise begins a
 * motion countdown whose per-second ticks arrive through the event bus, advance two progress rings
 * and resend the level and remaining seconds to the serial port. A zero tick switches to a rest
 * countdown, and the next zero tick moves the cursor to the next row or shows a completion dialog.
 * The Go button's label doubles as run state, so isGo, mIsStart and mIsRest together decide
 * whether a button press or a panel event starts, resumes or stops.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

public class ProgramStartActivity extends SerialPortActivity implements View.OnClickListener {

    @BindView(R.id.gravity_index_layout)
    LinearLayout mGravityIndexLayout;
    @BindView(R.id.index_img)
    ImageView mIndexImg;
    @BindView(R.id.sub_btn)
    Button mSubBtn;
    @BindView(R.id.add_btn)
    Button mAddBtn;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressLayout;
    @BindView(R.id.rest_img)
    ImageView mRestImg;
    @BindView(R.id.rest_tx)
    TextView mRestTx;
    @BindView(R.id.motion_img)
    ImageView mMotionImg;
    @BindView(R.id.motion_tx)
    TextView mMotionTx;
    @BindView(R.id.tx_Layout)
    ScrollView mTxLayout;
    @BindView(R.id.frequency_tx)
    TextView mFrequencyTx;
    @BindView(R.id.index_tx)
    TextView mIndexTx;
    @BindView(R.id.amplitude_tx)
    TextView mAmplitudeTx;
    @BindView(R.id.full_screen_btn)
    Button mFullScreenBtn;
    @BindView(R.id.top_tx)
    TextView mTopTx;
    @BindView(R.id.top_layout)
    LinearLayout mTopLayout;
    @BindView(R.id.right_title_tx)
    TextView mRightTitleTx;
    @BindView(R.id.right_bottom_layout)
    RelativeLayout mRightBottomLayout;
    @BindView(R.id.right_layout)
    LinearLayout mRightLayout;
    @BindView(R.id.qs_video_view)
    DemoQSVideoView mQsVideoView;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.index_img02)
    ImageView mIndexImg02;
    @BindView(R.id.index_tx02)
    TextView mIndexTx02;
    @BindView(R.id.gravity_index_layout02)
    LinearLayout mGravityIndexLayout02;
    @BindView(R.id.motion_img02)
    ImageView mMotionImg02;
    @BindView(R.id.motion_tx02)
    TextView mMotionTx02;
    @BindView(R.id.progress_layout02)
    LinearLayout mProgressLayout02;
    @BindView(R.id.right_bottom_layout02)
    RelativeLayout mRightBottomLayout02;
    @BindView(R.id.right_layout02)
    LinearLayout mRightLayout02;
    @BindView(R.id.top_bg)
    LinearLayout mTopBg;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.colse_screen_btn)
    ImageButton mColseScreenBtn;
    @BindView(R.id.step_tx)
    TextView mStepTx;
    @BindView(R.id.coach_guidance_tx)
    TextView mCoachGuidanceTx;
    @BindView(R.id.after_sensation_tx)
    TextView mAfterSensationTx;

    /**
     * mGoBtn sits in the normal right panel and mGoBtn02 in the full-screen panel; every label and
     * background change is applied to both.
     */
    private Button mGoBtn;
    private Button mGoBtn02;
    private Button mBackBtn;
    /**
     * View ids for the buttons built in code; both the RelativeLayout LEFT_OF rules and the
     * onClick switch refer to them.
     */
    private final int HOME_BTN = 101;
    private final int BACK_BTN = 102;
    private final int GO_BTN = 103;
    private final int GO_BTN02 = 104;
    private String mTitle;
    /**
     * Current g-factor level and the highest level the current route row allows; setDatas
     * overwrites both from the row, and the +/- buttons then move mIndex within 1 to 6 and the
     * row's maximum.
     */
    private int mIndex = 1, mIndexHighest = 6;
    private SystemUtil mSystemUtil;
    private List<Pr_route> mPrRouteList;
    /**
     * Position in mPrRouteList of the exercise on screen; only setNextCursorIndex moves it
     * forward.
     */
    private int mCursorIndex = 0;
    /**
     * True from start() until setStartOrStop(false), including while paused or resting.
     */
    private boolean mIsStart = false;
    /**
     * Counts countdown ticks across all motion and rest phases; passed to setRecordGFactorAndTime
     * when leaving or completing the program.
     */
    private int mTotalTime = 0;
    private ConuntDownDialog mDialog;
    private int mDataId, mLevelId;
    /**
     * Video position saved when the lock event pauses motion; onRestart seeks to it, then clears
     * it.
     */
    private int mVideCurrentPosition;
    private boolean mIsOpen;

    // Called when a countdown reaches zero: motion phase switches to rest, rest phase moves to the next exercise
    private void setMotionToRest() {
        // mIsRest tells which phase just ended: after motion the rest countdown starts and the
        // video is parked near its start and paused.
        if (!mIsRest) {
            sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);
            mMotionTx.setTextColor(getResources().getColor(R.color.color_505050));
            mMotionTx02.setTextColor(getResources().getColor(R.color.color_505050));
            startMotionOrRestProgress(false);
            mQsVideoView.seekTo(1);
            mQsVideoView.pause();
        } else {
            mRestTx.setTextColor(getResources().getColor(R.color.color_505050));
            // Resetting before advancing leaves mIsStart false, so the next exercise waits for Go
            // or the panel.
            setStartOrStop(false);
            setNextCursorIndex();
        }
    }

    /**
     * Rows are filtered by program id and level and sorted by pr_seq ascending, so cursor 0 is the
     * first step of the program.
     */
    private void loadDatas() {
        LitePalUtil.useDefault();
        mPrRouteList = LitePal.where("pr_id = ? and pr_leve = ?", String.valueOf(mDataId), String.valueOf(mLevelId)).order("pr_seq asc").find(Pr_route.class);

        setDatas();
    }

    /**
     * Refreshes every per-exercise view from the row at mCursorIndex and restarts the video;
     * called on the first load and on each advance.
     */
    private void setDatas() {

        // Both lookups return null when mCursorIndex is outside the list or the query throws.
        // Without a route and a matching Ex_Mstr row for the current country nothing is shown.
        Pr_route prRoute = getCursorPrRoute();
        final Ex_Mstr exMstr = getCursorExMstr();
        if (prRoute == null || exMstr == null) {
            return;
        }


        final String exName = exMstr.getEx_name();
        mTopTx.setText(mTitle + ">" + exName);
        mRightTitleTx.setText(exName);
        // The row's starting level goes through setIndex, which redraws the level widgets and,
        // only during a running motion, resends the level to the serial port.
        mIndex = prRoute.getEx_gf();
        mIndexHighest = prRoute.getEx_gfmax();
        setIndex();
        // These seconds seed both countdowns; startMotionOrRestProgress reads them again when each
        // phase starts.
        mMotionAllTime = prRoute.getEx_time();
        mRestAllTime = prRoute.getEx_sleep();
        mMotionTx02.setText(String.valueOf(mMotionAllTime));
        mMotionTx.setText(String.valueOf(mMotionAllTime));
        mRestTx.setText(String.valueOf(mRestAllTime));
        mStepTx.setText(exMstr.getEx_procedure());
        mCoachGuidanceTx.setText(exMstr.getEx_coach());
        mAfterSensationTx.setText(exMstr.getEx_feel());


        // The video view stays invisible until the player listener reports the event that makes it
        // visible.
        mPlayBtn.setImageResource(R.drawable.icon_video_pause);
        mQsVideoView.setVisibility(View.INVISIBLE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String exVideo = exMstr.getEx_video();
                String videoPath = "";
                if (!TextUtils.isEmpty(exVideo)) {
                    // Only the part before the first dot is kept: "squat.mov" becomes "squat", and
                    // "a.b.mp4" becomes "a".
                    if (exVideo.contains(".")) {
                        String[] videoName = exVideo.split("\\.");
                        exVideo = videoName[0];
                    }
                    String basicPath = Constants.VIDEO_PATH_NAME + Constants.VIDEO_NAME;


                    // A lower-case .mp4 file is preferred when it exists; otherwise the upper-case
                    // .MP4 name is used.
                    if (Constants.fileIsExists(basicPath + exVideo + ".mp4")) {
                        videoPath = basicPath + exVideo + ".mp4";
                    } else {
                        videoPath = basicPath + exVideo + ".MP4";
                    }
                    mQsVideoView.setUp(videoPath);
                    mQsVideoView.play();
                }
            }
        });

        // Phases 1, 2 and 3 pick the header background; any other value keeps the previous
        // background.
        switch (exMstr.getEx_phase()) {
            case 1:
                mTopBg.setBackgroundResource(R.drawable.bg_in_warmup);
                break;
            case 2:
                mTopBg.setBackgroundResource(R.drawable.bg_in_workout);
                break;
            case 3:
                mTopBg.setBackgroundResource(R.drawable.bg_in_cooldown);
                break;
        }

    }

    /**
     * Any RuntimeException, such as an index past the end or a list not yet loaded, is printed and
     * turns into null so callers can return early.
     */
    private Pr_route getCursorPrRoute() {
        Pr_route prRoute = null;
        try {
            prRoute = mPrRouteList.get(mCursorIndex);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return prRoute;
    }

    /**
     * A null route makes getEx_id throw inside the try, so that case also yields null. The query
     * needs both the exercise id and getCountry() to match, and takes the first hit.
     */
    private Ex_Mstr getCursorExMstr() {
        Ex_Mstr exMstr = null;
        try {
            Pr_route prRoute = getCursorPrRoute();
            LitePalUtil.useDefault();
            exMstr = LitePal.where("ex_id = ? and country = ?", String.valueOf(prRoute.getEx_id()), getCountry()).findFirst(Ex_Mstr.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return exMstr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_start);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the title, program id and level from the launching Intent (ids default to 0), sizes
     * views through SystemUtil's scaling helpers, builds the Go, Back and Home buttons in code,
     * and defers the data load.
     */
    private void initView() {
        mSystemUtil = SystemUtil.getInstance();

        mSystemUtil.getWidthAndHeight(this);

        mTitle = getIntent().getStringExtra("Title");
        mTopTx.setText(mTitle);
        mDataId = getIntent().getIntExtra("Data_Id", 0);
        mLevelId = getIntent().getIntExtra("level_id", 0);


        LinearLayout.LayoutParams gravityIndexLayoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430), ViewGroup.LayoutParams.WRAP_CONTENT);
        mGravityIndexLayout.setLayoutParams(gravityIndexLayoutParams);

        LinearLayout.LayoutParams indexImgParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(228), mSystemUtil.getCurrentHeight(120));
        indexImgParams.leftMargin = mSystemUtil.getCurrentWidth(10);
        indexImgParams.rightMargin = mSystemUtil.getCurrentWidth(10);
        mIndexImg.setLayoutParams(indexImgParams);
        LinearLayout.LayoutParams subAddParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(70), mSystemUtil.getCurrentWidth(70));
        mSubBtn.setLayoutParams(subAddParams);
        mAddBtn.setLayoutParams(subAddParams);

        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430), ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.topMargin = mSystemUtil.getCurrentHeight(20);
        mProgressLayout.setLayoutParams(progressLayoutParams);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(200), mSystemUtil.getCurrentWidth(200));

        mRestImg.setLayoutParams(imgParams);
        mMotionImg.setLayoutParams(imgParams);


        LinearLayout.LayoutParams txLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(220));
        mTxLayout.setLayoutParams(txLayoutParams);


        LinearLayout.LayoutParams rightBottomLayoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(430), mSystemUtil.getCurrentHeight(160));

        mRightBottomLayout.setLayoutParams(rightBottomLayoutParams);

        // Go is anchored to the right edge, Back is placed left of Go and Home left of Back, so
        // each id is set before a rule refers to it.
        mGoBtn = new Button(this);
        mGoBtn.setText(R.string.confirm_go);
        mGoBtn.setId(GO_BTN);
        mGoBtn.setTextColor(Color.WHITE);
        mGoBtn.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn.getPaint().setTextSize(mSystemUtil.createTextSize(28));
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
        mColseScreenBtn.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);


        // Loading goes through handler message 100 only after the decor view runs this posted
        // task, so setDatas first touches the views once the window is attached.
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
                // show the video view once it is ready
                if (what == 11) {
                    mQsVideoView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onStatus(int status) {
                // rewind when playback completes
                if (status == 5) {
                    mQsVideoView.seekTo(0);
                }
            }
        });

        // The device is told to stop with the default level before any exercise has loaded.
        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);

    }

    /**
     * Sizes the narrow right panel shown in full-screen mode and builds its own centred Go button,
     * which shares the onClick handler.
     */
    private void initRightLayout02() {
        mGravityIndexLayout02.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220), mSystemUtil.getCurrentWidth(220)));
        mIndexImg02.setLayoutParams(new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(220), mSystemUtil.getCurrentHeight(120)));

        LinearLayout.LayoutParams txParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220), mSystemUtil.getCurrentHeight(50));
        txParams.topMargin = mSystemUtil.getCurrentHeight(15);
        txParams.bottomMargin = mSystemUtil.getCurrentHeight(15);
        mRightTitleTx.setLayoutParams(txParams);

        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220), mSystemUtil.getCurrentWidth(220));
        progressLayoutParams.gravity = Gravity.CENTER;
        progressLayoutParams.topMargin = mSystemUtil.getCurrentHeight(15);
        mProgressLayout02.setLayoutParams(progressLayoutParams);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(200), mSystemUtil.getCurrentWidth(200));
        mMotionImg02.setLayoutParams(imgParams);

        mRightBottomLayout02.setLayoutParams(new LinearLayout.LayoutParams(mSystemUtil.getCurrentWidth(220), mSystemUtil.getCurrentHeight(150)));
        mGoBtn02 = new Button(this);
        mGoBtn02.setText(R.string.confirm_go);
        mGoBtn02.setId(GO_BTN02);
        mGoBtn02.setTextColor(Color.WHITE);
        mGoBtn02.setBackgroundResource(R.drawable.go_pressed);
        mGoBtn02.getPaint().setTextSize(mSystemUtil.createTextSize(30));
        RelativeLayout.LayoutParams goParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(140), mSystemUtil.getCurrentWidth(140));
        goParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRightBottomLayout02.addView(mGoBtn02, goParams);

        mGoBtn02.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case GO_BTN:
            case GO_BTN02:
                // isGo is true while the button shows the Go label, that is when idle or paused.
                // Paused (started and Go) resumes, idle starts, and a running exercise is stopped
                // and skipped to the next row.
                boolean isGo = isGo();
                if (mIsStart && isGo) {
                    continueStart();

                } else if (isGo) {
                    start();
                } else {
                    stop();
                }
                break;
            case BACK_BTN:
                // While started, Back only pauses; otherwise it records the total time with level
                // 0 and closes the screen.
                if (mIsStart) {
                    //临时改变背景
                    onPauseMotion();
                } else {
                    setRecordGFactorAndTime(0, mTotalTime);
                    finish();
                }
                break;

            case HOME_BTN:
                // Home asks for confirmation first; on confirm the countdown is finished, the time
                // recorded, the device stopped, MainActivity opened and all activities finished.
                mDialog = new ConuntDownDialog(this);
                mDialog.show();
                mDialog.setIOnConfirmListener(new ConuntDownDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onFinishCountDownUtil();
                        setRecordGFactorAndTime(0, mTotalTime);
                        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, 0);
                        startActivity(new Intent(ProgramStartActivity.this, MainActivity.class));
                        mApplicationContext.finishAllActivity();
                    }
                });
                break;

            case R.id.sub_btn:
                // The level never drops below 1.
                if (mIndex != 1) {
                    mIndex--;
                    setIndex();
                }
                break;

            case R.id.add_btn:
                // Raising is capped both at 6 and at the row's mIndexHighest; with a maximum of 4,
                // presses at level 4 do nothing.
                if (mIndex != 6 && mIndex < mIndexHighest) {
                    mIndex++;
                    setIndex();
                }
                break;

            case R.id.full_screen_btn:
                setFullScreenVideo(true);
                break;

            case R.id.colse_screen_btn:
                setFullScreenVideo(false);
                break;

            case R.id.play_btn:

                // Manual play or pause only toggles the video and its icon; the countdown and the
                // device are untouched.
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
     * Starts the motion countdown first, then flips the buttons and mIsStart and sends the start
     * command with the full motion time, then records the level with time 0.
     */
    private void start() {
        startMotionOrRestProgress(true);

        setStartOrStop(true);

        setRecordGFactorAndTime(mIndex, 0);

        mIsOpen = true;

    }

    /**
     * Cancels the countdown, resets both rings and counts, then moves to the next exercise or
     * shows the completion dialog.
     */
    private void stop() {
        setStartOrStop(false);
        setNextCursorIndex();
    }

    /**
     * Resumes a paused run: the countdown util resumes and, only during motion, the device
     * restarts with the level and the seconds shown on mMotionTx.
     */
    private void continueStart() {

        mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        setGoBtnBackgroundResource(true);


        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onResume();
        }
        //如果在休息，则按键无效果
        if (!mIsRest) {
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(mMotionTx.getText().toString()));

        }


    }

    /**
     * Pauses the countdown, shows the paused Back icon, switches both buttons to Go (which pauses
     * the video) and sends stop with the remaining seconds. mIsStart stays true, which is how
     * mIsStart plus isGo marks a pause.
     */
    private void onPauseMotion() {
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onPause();
        }

        if (mIsStart || mIsRest) {
            mBackBtn.setBackgroundResource(R.drawable.icon_pause_unpress);
        }
        setGoBtnBackgroundResource(false);
        sendBytesToSerialPort(Constants.SERIALPORT_STOP, mIndex, Integer.valueOf(mMotionTx.getText().toString()));
    }

    /**
     * The label is the run-state flag: the Go label means idle or paused, the stop label means
     * running.
     */
    private boolean isGo() {
        String goStr = getResources().getString(R.string.confirm_go);

        return goStr.equals(mGoBtn.getText().toString());
    }

    /**
     * Set once the last exercise completes; keeps the panel's start event from running while the
     * completion dialog is up.
     */
    private boolean isShowDialog = false;

    /**
     * With 3 rows, cursor 0 or 1 moves on and reloads; at cursor 2 the total time is recorded and
     * the completion dialog opens, whose confirm opens PrepareRecoverActivity and finishes all
     * activities.
     */
    private void setNextCursorIndex() {
        int prRouteListLength = mPrRouteList.size();
        if (mCursorIndex < prRouteListLength - 1) {
            mCursorIndex++;

            setDatas();
        } else {

            isShowDialog = true;
            setRecordGFactorAndTime(0, mTotalTime);

            // split[0] is the title up to its first '>', or the whole title when it has none.
            String[] split = mTitle.split(">");

            ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
            mConfirmDialog.setContentTx(String.format(getResources().getString(R.string.you_have_completed), split[0]));
            mConfirmDialog.setConfirmTx(getResources().getString(R.string.to_main));

            mConfirmDialog.show();
            mConfirmDialog.setIOnConfirmListener(new ConfirmDialog.IOnConfirmListener() {

                @Override
                public void onConfirm() {

                    startActivity(new Intent(ProgramStartActivity.this, PrepareRecoverActivity.class));
                    mApplicationContext.finishAllActivity();
                }

            });
        }
    }

    /**
     * Full screen hides the header, text panel, main right panel, full-screen and play buttons,
     * and shows the compact right panel and the close button; mLayout's left padding drops from 25
     * to 0 and is restored when leaving.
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
     * Redraws the level image and number in both panels from drawables named g_factor_<level>,
     * enables or disables the +/- buttons, and fills the frequency and amplitude texts.
     */
    private void setIndex() {
        mIndexTx.setText(String.valueOf(mIndex));
        mIndexImg.setImageResource(getResources().getIdentifier("g_factor_" + mIndex, "drawable", getPackageName()));

        mIndexTx02.setText(String.valueOf(mIndex));
        mIndexImg02.setImageResource(getResources().getIdentifier("g_factor_" + mIndex, "drawable", getPackageName()));


        // Case 6 disables plus; the later check also disables it whenever the level reaches the
        // row's maximum, such as level 3 with a maximum of 3.
        switch (mIndex) {
            case 1:
                mSubBtn.setBackgroundResource(R.drawable.icon_reduce_disabled);
                mAddBtn.setBackgroundResource(R.drawable.add_pressed);
                break;
            case 6:
                mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
                mAddBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
                break;
            default:
                mAddBtn.setBackgroundResource(R.drawable.add_pressed);
                mSubBtn.setBackgroundResource(R.drawable.sub_pressed);
                break;
        }

        if (mIndex >= mIndexHighest) {
            mAddBtn.setBackgroundResource(R.drawable.icon_plus_disabled);
        }


        // Frequencies repeat after level 3: 1 and 4 show 30, 2 and 5 show 35, 3 and 6 show 40; 0,
        // 7 and 8 have their own values, and any other level leaves the text unchanged.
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


        // Levels below 4 read as low amplitude and 4 and up as high, so levels 1 and 4 share a
        // frequency but differ in amplitude.
        if (mIndex < 4) {
            mAmplitudeTx.setText(R.string.amplitude_low);
        } else {
            mAmplitudeTx.setText(R.string.amplitude_high);
        }


        // Only during a running motion (not paused, not resting) is a level change pushed to the
        // device at once, with the seconds still shown, and recorded.
        if (mIsStart && !mIsRest && !isGo()) {
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(mMotionTx.getText().toString()));
            setRecordGFactorAndTime(mIndex, 0);
        }
    }


    /**
     * Length of the current phase and ring frames per unit of it, set together in
     * startMotionOrRestProgress.
     */
    private long mPhaseTime;
    private float mImgPeriod;

    /**
     * Handles each countdown tick on the main thread; s is parsed as a number, shown as the
     * remaining count and compared with "0" to end the phase.
     */
    @Subscriber(tag = "MotionCountTimerUtil_Tag", mode = ThreadMode.MAIN)
    public void onMotionCountTimerUtil(String s) {
        // Maps elapsed time to a ring frame. A 30 s motion gives 36/30 = 1.2; at s = 25 the index
        // is (int)(1.2 * 5) = 6, so gp30 is shown, and at s = 0 the index reaches 36 and gp0
        // appears.
        int index = (int) (mImgPeriod * (mPhaseTime - Long.valueOf(s)));

        mTotalTime++;
        if (!mIsRest) {
            int imgId = getResources().getIdentifier("gp" + (mImgCount - index), "drawable", getPackageName());
            mMotionImg.setImageResource(imgId);
            mMotionImg02.setImageResource(imgId);
            mMotionTx.setText(s);
            mMotionTx02.setText(s);
            // The device receives the level and the remaining seconds on every motion tick.
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, Integer.valueOf(s));
        } else {
            int imgId = getResources().getIdentifier("gpr" + (mImgCount - index), "drawable", getPackageName());
            mRestImg.setImageResource(imgId);
            mRestTx.setText(s);
        }

        // The phase ends through handler message 1 300 ms after the zero tick, not within this
        // call.
        if ("0".equals(s)) {
            mHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * Go flips the buttons to the running look, sets mIsStart and sends start with the full motion
     * time; stop cancels the countdown and resets everything to the current row's full times.
     */
    private void setStartOrStop(boolean go) {
        setGoBtnBackgroundResource(go);


        if (go) {
            mIsStart = true;
            sendBytesToSerialPort(Constants.SERIALPORT_START, mIndex, mMotionAllTime);
        } else {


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
            // Stopping always returns to a motion state, so the next start begins with motion
            // rather than rest.
            mIsRest = false;
            mRestTx.setTextColor(getResources().getColor(R.color.color_505050));
            mRestTx.setText(String.valueOf(mRestAllTime));
            mRestImg.setImageResource(R.drawable.gpr0);

            mBackBtn.setBackgroundResource(R.drawable.back_pressed);
        }

    }

    /**
     * Also drives the video: running plays it unless resting, and switching to Go always pauses
     * it.
     */
    private void setGoBtnBackgroundResource(boolean isGo) {
        if (isGo) {
            mGoBtn.setText(R.string.confirm_stop);
            mGoBtn02.setText(R.string.confirm_stop);
            mGoBtn.setBackgroundResource(R.drawable.icon_pause);
            mGoBtn02.setBackgroundResource(R.drawable.icon_pause);

            if (!mIsRest) {
                mQsVideoView.play();
                mPlayBtn.setImageResource(R.drawable.icon_video_pause);
            }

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


    /**
     * mImgCount is the number of ring frames; the full rings are gp36 and gpr36 and the empty ones
     * gp0 and gpr0.
     */
    private boolean mIsRest;
    /**
     * Defaults only until setDatas copies the row's motion and rest times.
     */
    private int mMotionAllTime = 30;
    private int mRestAllTime = 5;
    private int mImgCount = 36;

    /**
     * Sets frames per unit for the phase, shows a full ring, records the phase length and starts a
     * fresh countdown util; the rest branch also leaves full screen. A 5 s rest gives 36/5 = 7.2,
     * so at s = 3 the index is (int)(7.2 * 2) = 14 and gpr22 shows.
     */
    private void startMotionOrRestProgress(boolean isMotion) {


        if (isMotion) {
            mImgPeriod = (float) mImgCount / (float) mMotionAllTime;
            mMotionTx.setTextColor(getResources().getColor(R.color.color_33cc33));
            mMotionTx02.setTextColor(getResources().getColor(R.color.color_33cc33));
            mMotionImg.setImageResource(R.drawable.gp36);
            mMotionImg02.setImageResource(R.drawable.gp36);
            // Holds the phase length in the same units as the countdown strings.
            // onMotionCountTimerUtil subtracts those strings from it.
            mPhaseTime = mMotionAllTime;
            mIsRest = false;
        } else {


            setFullScreenVideo(false);
            mImgPeriod = (float) mImgCount / (float) mRestAllTime;
            mRestTx.setTextColor(getResources().getColor(R.color.color_c10037));
            mRestImg.setImageResource(R.drawable.gpr36);
            mPhaseTime = mRestAllTime;
            mIsRest = true;
        }


        mMotionCountDownUtil = new MotionCountDownUtil(this, mPhaseTime);
        mMotionCountDownUtil.onStart();

    }

    /**
     * Message 1 ends the current phase after a zero tick; message 100 performs the first data
     * load. onDestroy clears both.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    setMotionToRest();

                    break;

                case 100:
                    loadDatas();
                    break;

            }
        }

    };


    /**
     * While the full-screen panel is showing, the back key leaves full screen; the method returns
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mRightLayout02.getVisibility() == View.VISIBLE) {
            setFullScreenVideo(false);
        }

        return false;
    }

    /**
     * The video pauses whenever the screen goes to the background.
     */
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

        // Drops pending phase-end and load messages so none runs against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        onFinishCountDownUtil();
        mApplicationContext.mIsStartSend = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns the video to the position kept by the lock event; 0 when no lock happened.
        mQsVideoView.seekTo(mVideCurrentPosition);
        mVideCurrentPosition = 0;
    }

    /**
     * A true lock event pauses motion the same way the Back button does and keeps the video
     * position for onRestart.
     */
    @Subscriber(tag = "OnPause_Motion_ToLock_Tag", mode = ThreadMode.MAIN)
    public void onPauseMotionToLock(boolean isLock) {
        if (isLock) {
            onPauseMotion();
            mVideCurrentPosition = mQsVideoView.getPosition();
        }
    }

    /**
     * Panel type 0 stops a running exercise and skips to the next; type 1 starts or resumes. The
     * view work is posted with runOnUiThread so it runs on the UI thread whichever thread delivers
     * the event.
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
                // Once the completion dialog is up, start events from the panel are ignored.
                if (!isShowDialog) {
                    final boolean isGo = isGo();
                    // && binds tighter than ||: this reads (mIsStart && isGo) || !mIsStart. So the
                    // panel can start or resume but never stop a running motion. Both are read
                    // again inside the runnable, as an earlier event may have started it by then.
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
                }

                break;
        }
    }
}
