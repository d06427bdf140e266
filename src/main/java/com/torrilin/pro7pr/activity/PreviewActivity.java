/*
 * Previews a program's exercises one at a time, each as a video with description, steps, coach
 * guidance and sensation text. initView builds the bottom buttons and content view, then posts a
 * runnable that sends message 1 to mHandler. Its handleMessage calls loadDatas once initView has
 * returned. loadDatas looks up each id from the ids extra for the current country and shows the
 * one matching Ex_id. The next button cycles through the loaded list using mCursorIndex. The go
 * button opens ProgramStartActivity, and the preview button returns to ProgramPreviewActivity.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.bean.Ex_Mstr;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.LitePalUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class PreviewActivity extends BaseActivity {

    private String mTopStr;

    private Intent mIntent;

    private DemoQSVideoView mQsVideoView;
    private TextView mDescribeTx;
    private TextView mStepTx;
    private TextView mCoachGuidanceTx;
    private TextView mAfterSensationTx;
    private List<Ex_Mstr> mDataList;
    /**
     * Position in mDataList, not in the ids extra, of the exercise on screen.
     */
    private int mCursorIndex = 0;
    /**
     * A Handler built without a looper uses the constructing thread's looper, so messages are
     * handled on that thread. Only what 1 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadDatas();
                    break;
                default:
                    break;
            }
        }
    };

    private void loadDatas() {
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("ids");
        int exId = getIntent().getIntExtra("Ex_id", 0);
        mDataList = new ArrayList<>();

        // Ids with no row for the current country are skipped, so list positions can differ from
        // positions in ids. Example: ids [4, 7, 9], no row for 7, Ex_id 9: mDataList holds 4 and 9
        // and mCursorIndex becomes 1. If Ex_id matches nothing, the cursor stays 0 and no text
        // shows until next is tapped.
        for (int i = 0; i < ids.size(); i++) {
            Integer id = ids.get(i);
            LitePalUtil.useDefault();
            // One query runs per id, filtered by both exercise id and the country from getCountry.
            Ex_Mstr exMstr = LitePal.where("ex_id = ? and country = ?", String.valueOf(id), getCountry()).findFirst(Ex_Mstr.class);
            if (exMstr != null) {
                mDataList.add(exMstr);
                // Comparing an Integer with an int unboxes it, so this is a value comparison.
                if (id == exId) {
                    mCursorIndex = mDataList.size() - 1;
                    setDataText(exMstr);
                }
            }
        }
    }

    @Override
    protected void initView() {
        setButtonVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        mGoBtn.setText(R.string.start_program);
        mTitleTx.setText(R.string.preview);
        mTopStr = getIntent().getStringExtra("Title");
        mTopTx.setText(mTopStr);

        Button previewBtn = new Button(this);
        previewBtn.setId(105);
        previewBtn.setBackgroundResource(R.drawable.preview_pressed);
        // Both bottom buttons are 118 scaled units square. Preview sits at the left edge, and next
        // is placed right of id 105, offset by preview's 22-unit right margin.
        RelativeLayout.LayoutParams previewBtnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118), mSystemUtil.getCurrentWidth(118));
        previewBtnParams.rightMargin = mSystemUtil.getCurrentWidth(22);
        previewBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        previewBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(previewBtn, previewBtnParams);

        final Button nextBtn = new Button(this);
        nextBtn.setId(106);
        nextBtn.setBackgroundResource(R.drawable.next_pressed);
        RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentWidth(118), mSystemUtil.getCurrentWidth(118));
        nextBtnParams.addRule(RelativeLayout.RIGHT_OF, 105);
        nextBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mBottomLayout.addView(nextBtn, nextBtnParams);

        previewBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mSystemUtil.getCurrentHeight(415));
        layoutParams.leftMargin = mSystemUtil.getCurrentWidth(15);
        layoutParams.rightMargin = mSystemUtil.getCurrentWidth(15);
        layoutParams.bottomMargin = mSystemUtil.getCurrentHeight(15);
        layoutParams.topMargin = mSystemUtil.getCurrentHeight(15);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_preview, mContentLayout, false);
        mContentLayout.addView(view, layoutParams);

        mQsVideoView = (DemoQSVideoView) view.findViewById(R.id.qs_video_view);

        mDescribeTx = (TextView) view.findViewById(R.id.describe_tx);
        mStepTx = (TextView) view.findViewById(R.id.step_tx);
        mCoachGuidanceTx = (TextView) view.findViewById(R.id.coach_guidance_tx);
        mAfterSensationTx = (TextView) view.findViewById(R.id.after_sensation_tx);

        mQsVideoView.setPlayListener(new PlayListener() {
            @Override
            public void onEvent(int what, Integer... extra) {
                // source was set successfully
                if (what == 11) {
                    // Pairs with setDataText, which hides the view before setting a new source, so
                    // the view reappears only once the new source is set.
                    mQsVideoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStatus(int status) {
                // playback completed
                if (status == 5) {
                    // Rewinds to position 0, leaving the clip at its start.
                    mQsVideoView.seekTo(0);
                }
            }

            @Override
            public void onMode(int mode) {
            }
        });

        // Loading goes through the decor view's queue rather than running inline, so loadDatas and
        // setDataText run after initView has created every view they touch.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
            }
        });
    }


    private void setTopStr(String title) {
        // mTopStr is not changed after initView, so each call replaces the suffix rather than
        // appending. For example, Title "Legs" and exercise "Squat" give "Legs>Squat".
        mTopTx.setText(mTopStr + ">" + title);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case 105: {
                mIntent = new Intent(this, ProgramPreviewActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ProgramPreviewActivity in the task
                // and finishes the activities above it, this one included, instead of creating a
                // new instance.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
                break;
            }
            case 106: {
                // Nothing to show when no id has a row, or before the posted load has run.
                if (mDataList == null || mDataList.isEmpty()) {
                    break;
                }
                // Wraps to the first item: with three items, index 2 advances to 3 and resets to
                // 0.
                mCursorIndex++;
                if (mCursorIndex > mDataList.size() - 1) {
                    mCursorIndex = 0;
                }
                Ex_Mstr exMstr = mDataList.get(mCursorIndex);
                setDataText(exMstr);
                break;
            }
            // to next
            case GO_BTN: {
                int dataId = getIntent().getIntExtra("Data_Id", 0);
                // Nothing starts when the Data_Id extra is missing or 0. The title passed on comes
                // from the Top_Next extra, not from this screen's Title.
                if (dataId != 0) {
                    mIntent = new Intent(this, ProgramStartActivity.class);
                    mIntent.putExtra("Title", getIntent().getStringExtra("Top_Next"));
                    mIntent.putExtra("Data_Id", dataId);
                    mIntent.putExtra("level_id", getIntent().getIntExtra("level_id", 0));
                    startActivity(mIntent);
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is resumed each time the screen returns to the foreground.
        mQsVideoView.play();
    }

    private void setDataText(final Ex_Mstr exMstr) {

        mDescribeTx.setText(exMstr.getEx_description());
        mStepTx.setText(exMstr.getEx_procedure());
        mCoachGuidanceTx.setText(exMstr.getEx_coach());
        mAfterSensationTx.setText(exMstr.getEx_feel());
        setTopStr(exMstr.getEx_name());

        // The video stays hidden until the player reports event 11. If the video file is missing,
        // no source is set and it stays hidden.
        mQsVideoView.setVisibility(View.INVISIBLE);
        // Both callers run on the UI thread, where runOnUiThread executes the runnable
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = Constants.VIDEO_PATH_NAME + Constants.VIDEO_NAME + exMstr.getEx_video();
                if (Constants.fileIsExists(path)) {
                    mQsVideoView.setUp(path);
                    mQsVideoView.play();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQsVideoView != null)
            mQsVideoView.release();
    }
}
