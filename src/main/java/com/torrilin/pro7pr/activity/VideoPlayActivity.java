/*
 * Plays one video full-screen in a DemoQSVideoView, using the path from Constants.VIDEO_PATH_NAME
 * plus the "Video_Path" intent extra. The views are bound with ButterKnife, and the exit button is
 * moved to the bottom left. Playback follows the lifecycle: it pauses in onPause, resumes in
 * onRestart and is released in onDestroy, and the exit button closes the screen.
 */
package com.torrilin.pro7pr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.SystemUtil;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;

public class VideoPlayActivity extends BaseOtherActivity {

    @BindView(R.id.qs_video_view)
    DemoQSVideoView mQsVideoView;
    @BindView(R.id.exit_btn)
    ImageButton mExitBtn;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;

    private SystemUtil mSystemUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_video_play);


        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mSystemUtil = SystemUtil.getInstance();
        mSystemUtil.getWidthAndHeight(this);

        String videoPath = getIntent().getStringExtra("Video_Path");

        // The exit button is removed and re-added so these params replace its XML ones. It is a
        // square of 100 converted height units, 5 width units from the bottom and left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mSystemUtil.getCurrentHeight(100),mSystemUtil.getCurrentHeight(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin=mSystemUtil.getCurrentWidth(5);
        params.leftMargin =mSystemUtil.getCurrentWidth(5);
        mContentLayout.removeView(mExitBtn);
        mContentLayout.addView(mExitBtn,params);

        mQsVideoView.setUp(Constants.VIDEO_PATH_NAME + videoPath);
        mQsVideoView.play();


        mQsVideoView.setPlayListener(new PlayListener() {

            @Override
            public void onEvent(int what, Integer... obj) {

                // Event 11 makes the player view visible.
                if (what== 11) {

                    mQsVideoView.setVisibility(View.VISIBLE);
                }
            }

            @Override   public void onStatus(int status) {

                // On status 5 the player seeks back to position 0.
                if (status== 5) {
                    mQsVideoView.seekTo(0);
                }
            }

            @Override public void onMode(int mode) {
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null checks guard each lifecycle call on the player.
        if (mQsVideoView != null) {
            mQsVideoView.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQsVideoView != null) {
            mQsVideoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mQsVideoView != null)
            mQsVideoView.pause();
    }

    @OnClick(R.id.exit_btn)
    public void onViewClicked() {
        finish();
    }
}
