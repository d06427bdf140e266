// Stand-in for the video player library's listener. DemoQSVideoView reports event 11 after a
// source is set and status 5 when playback completes; onMode is never called by the stand-in.
package org.song.videoplayer;

public interface PlayListener {
    void onEvent(int what, Integer... extra);

    void onStatus(int status);

    void onMode(int mode);
}
