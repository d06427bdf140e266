// Stand-in for the video player library's view: a FrameLayout around an android.widget.VideoView
// that plays a file path. It reports event 11 once a source is set (posted, so a listener set
// right after setUp still gets it) and status 5 when playback completes. Playback errors, such as
// a missing file, are handled by the error listener: no dialog.
package org.song.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class DemoQSVideoView extends FrameLayout {

    private static final String TAG = "DemoQSVideoView";
    private static final int EVENT_SOURCE_SET = 11;
    private static final int STATUS_COMPLETED = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private PlayListener playListener;
    private boolean released;

    public DemoQSVideoView(Context context) {
        super(context);
        init(context);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only a bare VideoView is added: none of the library view's own controls, such as its play
     * button, seek bar or full-screen switch, are drawn.
     */
    private void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayListener listener = playListener;
                if (listener != null) {
                    // onStatus fires only here, on completion, whereas the library's view reports
                    // every change of play state through it.
                    listener.onStatus(STATUS_COMPLETED);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                return true; // handled: VideoView shows no dialog
            }
        });
    }

    /** Sets the file to play; event 11 follows on the main thread. */
    public void setUp(String url) {
        released = false;
        videoView.setVideoPath(url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayListener listener = playListener;
                if (!released && listener != null) {
                    listener.onEvent(EVENT_SOURCE_SET);
                }
            }
        });
    }

    public void play() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /** Position in milliseconds. */
    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    /** Current position in milliseconds (0 when nothing is loaded). */
    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Stops playback and frees the player; setUp may be called again afterwards. */
    public void release() {
        released = true;
        videoView.stopPlayback();
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }
}
