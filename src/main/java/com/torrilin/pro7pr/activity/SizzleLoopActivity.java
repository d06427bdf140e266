/*
 * Shows a screen that plays one fixed video from the app's video folder and starts it over each
 * time it ends. The exit button is re-parented onto the bottom-left of the video layout at
 * startup. The click handler either closes the screen or opens ProgramStartActivity with fixed
 * extras and closes. Lifecycle callbacks pause, restart and finally release the player.
 */
package com.torrilin.pro7pr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.SystemUtil;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class SizzleLoopActivity extends BaseOtherActivity {
    @BindView(R.id.exit_btn)
    ImageButton mExitBtn;//返回按钮
    @BindView(R.id.qs_video_view)
    DemoQSVideoView mQsVideoView;//视频播放器
    @BindView(R.id.logo_img)
    ImageView mLogoImg;
    @BindView(R.id.video_layout)
    RelativeLayout mVideoLayout;

    private SystemUtil mSystemUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind, which looks up views in the layout set here.
        setContentView(R.layout.activity_sizzle_lopp);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getWidthAndHeight is called first, before the getCurrentHeight and getCurrentWidth calls
        // that size the exit button.
        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);
        // Uses the height-based value for both sides so the button stays square.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentHeight(100),mSystemUtil.getCurrentHeight(100));
        mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParams.bottomMargin = mSystemUtil.getCurrentWidth(5);
        mParams.leftMargin = mSystemUtil.getCurrentWidth(5);
        // Android refuses to add a view that still has a parent, so it is removed first; adding it
        // again puts it last, drawn above the video.
        mVideoLayout.removeView(mExitBtn);
        mVideoLayout.addView(mExitBtn,mParams);
        mQsVideoView.setUp(Constants.VIDEO_PATH_NAME + "/sizzle loop/Sizzle Loop.MP4");
        mQsVideoView.play();
        // The listener is attached after play has been called.
        mQsVideoView.setPlayListener(new PlayListener() {

            @Override
            public void onMode(int mode) {

            }

            @Override
            public void onStatus(int status) {
                // restart the video from the beginning when playback completes
                if(status == 5)
                    mQsVideoView.seekTo(0);
            }

            @Override
            public void onEvent(int event, Integer... args) {
                // When this event code arrives the player view is made visible; other events are
                // ignored.
                if (event == 11)
                    mQsVideoView.setVisibility(View.VISIBLE);

            }
        });
    }

    @OnClick({R.id.exit_btn, R.id.demo_btn, R.id.stop_btn})
    public void onViewClicked(View view) {
        // Exit and stop fall through to the same finish call.
        switch (view.getId()) {
            case R.id.exit_btn://返回按钮
            case R.id.stop_btn:
                finish();
                break;
            case R.id.demo_btn:
                // mIntent is not declared here; the extras give an empty title, data ID 235 and
                // level 1, and finish then closes this screen.
                mIntent = new Intent(this, ProgramStartActivity.class);
                mIntent.putExtra("Title","");
                mIntent.putExtra("Data_Id",235);
                mIntent.putExtra("level_id",1);
                startActivity(mIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mQsVideoView != null)
            mQsVideoView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mQsVideoView != null)
            mQsVideoView.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQsVideoView != null)
            mQsVideoView.release();
    }
}
