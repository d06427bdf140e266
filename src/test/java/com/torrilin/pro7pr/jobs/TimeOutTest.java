/*
 * Runs screens under the idle timeout. With the feature off nothing happens; with a 1-minute limit
 * a touch restarts the count, and a running motion keeps its screen open.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.MachineSetActivity;
import com.torrilin.pro7pr.activity.ManualModeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A screen left alone for the set minutes returns to the home screen. */
public class TimeOutTest extends Pro7TestBase {

    @Test
    public void idleScreenReturnsHomeButNotWhenTouchedOrRunning() {
        Activity off = start(MachineSetActivity.class); // feature off: stays
        idleFor(300);
        assertNull(nextIntent(off));

        prefs().edit().putBoolean("time_out_feature_on_off", true).putLong("time_out_feature_time", 1).commit();
        Activity touched = start(MachineSetActivity.class);
        Activity running = start(ManualModeActivity.class);
        for (int i = 0; i < 6; i++) click(running, R.id.add_time_btn); // a 2-minute motion
        click(running, 103);
        idleFor(40);
        long t = SystemClock.uptimeMillis();
        // A touch 40 s in restarts the count, so the home intent is due at 40 + 60 = 100 s, not at
        // 60 s.
        touched.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(59);
        assertNull(nextIntent(touched));
        assertFalse(touched.isFinishing());
        idleFor(1);
        assertEquals("PrepareRecoverActivity", nextName(touched));
        assertTrue(touched.isFinishing());
        // At 100 s the 2-minute run has not ended, so the running screen stays open.
        assertFalse(running.isFinishing());
    }
}
