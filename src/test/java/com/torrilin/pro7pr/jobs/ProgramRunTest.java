/*
 * Runs a logged-in user's routine in ProgramStartActivity and in PrStartActivity on the simulated
 * clock, reading the screen texts and the frame in app().mDataBytes. Each test counts one exercise
 * down, lets its rest run, and advances to the next exercise. It then skips the remaining
 * exercises with start-stop pairs, and checks the completion dialog and what was recorded for the
 * user: total time and average g-factor.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.PrStartActivity;
import com.torrilin.pro7pr.activity.ProgramStartActivity;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Test;
import org.litepal.LitePal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Running a routine in ProgramStartActivity and PrStartActivity. */
public class ProgramRunTest extends Pro7TestBase {

    /**
     * The activity under test. tx reads from it, so each test assigns it before the first read.
     */
    private Activity a;

    private String tx(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The frame the sender thread would send, as hex. */
    private String frame() {
        StringBuilder sb = new StringBuilder();
        // Writes two uppercase hex digits per byte with no separators, which gives strings such as
        // AA32811F0000AC.
        for (byte b : app().mDataBytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private User_Info user() {
        // Switches to the user-info store and rereads ann's record on every call, so values
        // written during the run are seen. findFirst gives null if there is no such row.
        LitePalUtil.useUserInfo();
        return LitePal.where("username = ?", "ann").findFirst(User_Info.class);
    }

    @Test
    public void programRoutineCountsPausesAdvancesAndRecords() {
        loggedIn("ann", "1234");
        a = start(ProgramStartActivity.class, new Intent().putExtra("Title", "Easy Start>10 min")
                .putExtra("Data_Id", 401).putExtra("level_id", 1));
        assertTrue(texts(a).contains("Easy Start>10 min>Basic Stance\n"));
        assertEquals("AA32811F0000AC", frame());          // idle, g-factor 1
        click(a, R.id.sub_btn);                             // already at the minimum 1
        assertEquals("1", tx(R.id.index_tx));

        click(a, 103);
        assertEquals("STOP", tx(103));
        assertEquals("AA32831F000AA4", frame());          // run, 30 Hz, 10 s
        assertTrue(app().mIsStartSend);
        idleFor(1);
        // One second later motion reads 9, and the frame's time byte has gone from 0A to 09.
        assertEquals("9", tx(R.id.motion_tx));
        assertEquals("AA32831F0009A7", frame());
        click(a, R.id.add_btn);
        click(a, R.id.add_btn);                             // route maximum is 2
        assertEquals("2", tx(R.id.index_tx));
        assertEquals("35", tx(R.id.frequency_tx));
        // Index 2 raises the frequency to 35 and the frequency byte to 24, while the time byte
        // stays at 09.
        assertEquals("AA32832400099C", frame());
        assertEquals(1.5f, user().getGf_average(), 0.001f); // (1 + 2) / 2

        click(a, 102);                                      // back while running pauses
        assertEquals("GO", tx(103));
        assertEquals("AA32812400099E", frame());
        idleFor(3);
        // While paused, three seconds pass and motion still reads 9.
        assertEquals("9", tx(R.id.motion_tx));
        click(a, 103);                                      // resume
        idleFor(9);
        assertEquals("0", tx(R.id.motion_tx));
        idleFor(2);                                         // rest 5 s after motion
        assertEquals("4", tx(R.id.rest_tx));
        // During rest the frame is the 81 kind with a time of 00.
        assertEquals("AA328124000097", frame());
        idleFor(4);
        assertTrue(texts(a).contains("Easy Start>10 min>Squat\n"));
        // After the rest the next exercise waits for GO with its full 14 seconds.
        assertEquals("14", tx(R.id.motion_tx));
        assertEquals("GO", tx(103));

        for (int i = 0; i < 4; i++) {                       // start + stop skips to the next one
            click(a, 103);
            click(a, 103);
        }
        // After four start-stop pairs this level's routine is done, and the dialog offers only
        // Main menu.
        assertEquals("Well done! You have completed Easy Start\nMain menu\n", dialogText());
        assertEquals(15, user().getTotal_time());          // 10 motion + 5 rest ticks
        clickDialog("Main menu");
        // Main menu leads to PrepareRecoverActivity.
        assertEquals("PrepareRecoverActivity", nextName(a));
    }

    @Test
    public void prRoutineCountsAdvancesAndRecords() {
        loggedIn("ann", "1234");
        // Type 11 is the first Prepare route, the same one the selector test opens with btn01.
        a = start(PrStartActivity.class, new Intent().putExtra("Title", "Treadmill").putExtra("Type", 11));
        assertEquals("Basic Stance", tx(R.id.title_tx));
        assertEquals("Time Remaining 0min 40sec", tx(R.id.remainTime_tx));
        // In PrStartActivity, view 104 is the start and stop button.
        click(a, 104);
        assertEquals("AA32831F000AA4", frame());
        idleFor(10);
        assertEquals("0", tx(R.id.time_tx));
        idleFor(2);
        assertEquals("4", tx(R.id.time_tx));               // rest countdown
        idleFor(4);
        assertEquals("Calf Raise", tx(R.id.title_tx));
        assertEquals("15", tx(R.id.time_tx));
        // The 10 motion seconds of Basic Stance are gone from the total of 40.
        assertEquals("Time Remaining 0min 30sec", tx(R.id.remainTime_tx));
        assertEquals("GO", tx(104));
        click(a, 104);
        click(a, 104);                                      // stop: next exercise
        assertEquals("Squat", tx(R.id.title_tx));
        click(a, 104);
        click(a, 104);
        assertEquals("Well done! You have completed Treadmill\nOK\n", dialogText());
        assertEquals(15, user().getTotal_time());
        assertEquals(1.8f, user().getGf_average(), 0.001f); // g-factors 1, 2, 2 of the routes
        clickDialog("OK");
        // OK finishes the run screen instead of opening another one.
        assertTrue(a.isFinishing());
    }
}
