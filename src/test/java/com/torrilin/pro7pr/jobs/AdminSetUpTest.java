/*
 * Walks the hidden route into SetUp. Clicking view 999 on MainActivity opens the login screen. A
 * wrong password shows an error dialog and starts nothing, and the right one finishes the login
 * screen and starts SetUp. From SetUp, each entry is clicked and checked by the screen name or the
 * extra it fires. The video player must play the path it was given, go back to position 0 when
 * playback completes, and be able to close, as SetUp itself must.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The hidden admin login to SetUp and where SetUp's entries lead. */
public class AdminSetUpTest extends Pro7TestBase {

    private void login(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username_ed)).setText(name);
        ((EditText) login.findViewById(R.id.password_ed)).setText(password);
        // Both fields are filled before the click because the click handler reads them when it
        // runs.
        click(login, 103);
    }

    private VideoView video(Activity player) {
        // The VideoView is the first child of the container with id qs_video_view, not that view
        // itself.
        return (VideoView) ((ViewGroup) player.findViewById(R.id.qs_video_view)).getChildAt(0);
    }

    @Test
    public void adminLoginOpensSetUp() {
        Activity main = start(MainActivity.class);
        click(main, 999);
        Activity login = startNext(main);
        assertTrue(texts(login).contains(str(R.string.set_login)));
        // Only letter case differs from the password that succeeds below, so a wrong-case entry
        // must be refused and must start no screen.
        login(login, "admin", "pppro7");
        assertTrue(dialogText().contains(str(R.string.name_and_password_incorrect)));
        assertNull(nextIntent(login));
        clickDialog(str(R.string.ok));
        login(login, "admin", "PPPro7");
        // On success the login screen finishes itself, and SetUp is started from the intent it
        // fired.
        assertTrue(login.isFinishing());
        Activity setUp = startNext(login);

        click(setUp, 1006);
        assertEquals("MachineSetActivity", nextName(setUp));
        click(setUp, 1007);
        // The default of 0 passed to getIntExtra makes a missing Data_Type extra fail this check.
        assertEquals(1, nextIntent(setUp).getIntExtra("Data_Type", 0));
        click(setUp, 1008);
        assertEquals("ServiceListActivity", nextName(setUp));

        click(setUp, 1000);
        Activity player = startNext(setUp);
        ShadowVideoView video = shadowOf(video(player));
        assertEquals("/mnt/sdcard/MY7/Education/English/NewtoTorriLin.MP4", video.getVideoPath());
        assertTrue(video(player).isPlaying());
        video(player).seekTo(5000);
        // The shadow plays nothing, so the completion listener is called by hand, with a null
        // player.
        video.getOnCompletionListener().onCompletion(null); // the file played to its end
        assertEquals(0, video(player).getCurrentPosition()); // back to its start

        click(setUp, 1001); // no such file here: the screen still opens and can be left
        player = startNext(setUp);
        assertEquals("/mnt/sdcard/MY7/Education/English/Welcome.MP4", shadowOf(video(player)).getVideoPath());
        click(player, R.id.exit_btn);
        assertTrue(player.isFinishing());
        click(setUp, 1010);
        assertTrue(setUp.isFinishing());
    }
}
