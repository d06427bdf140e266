/*
 * Drives the settings screens for password protection, ProTrac and the time-out feature, and
 * checks the preference keys and values each one saves. Values change only through the add and
 * subtract buttons on the time screens, and each time screen stores its value when confirmed. The
 * lock tests store a delay of 1, start a motion in manual mode and advance the clock: nothing at
 * 59 seconds, the lock screen at 60. The lock screen refuses a wrong code, accepts the stored one,
 * and locks again after the next delay. With ProTrac on, the home screen opens the lock screen at
 * start.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;
import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.LockActivity;
import com.torrilin.pro7pr.activity.MachineSetActivity;
import com.torrilin.pro7pr.activity.ManualModeActivity;
import com.torrilin.pro7pr.activity.PasswordProtectActivity;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Password protection, ProTrac and time-out settings, the lock screen. */
public class LockTest extends Pro7TestBase {

    private String tx(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private void confirm(Activity a) {
        // Clicks view 103 and then OK in the dialog it shows.
        click(a, 103);
        clickDialog(str(R.string.ok));
    }

    @Test
    public void passwordProtectionSwitchPasswordAndDelay() {
        Activity set = start(MachineSetActivity.class);
        click(set, R.id.password_protection_btn);
        Activity p = startNext(set);
        assertEquals(str(R.string.off), tx(p, R.id.password_onoff_tx));
        click(p, R.id.password_onoff_layout);
        assertEquals(str(R.string.on), tx(p, R.id.password_onoff_tx));

        click(p, R.id.password_select_layout);
        Activity login = startNext(p);
        type(login, R.id.username_ed, "1111");
        type(login, R.id.password_ed, "2222");
        click(login, 103);
        // Different entries in the two fields show a mismatch error and store no code.
        assertTrue(dialogText().contains(str(R.string.password_not_same)));
        clickDialog(str(R.string.ok));
        assertFalse(prefs().contains("password_code"));
        type(login, R.id.username_ed, "5678");
        type(login, R.id.password_ed, "5678");
        click(login, 103);
        assertTrue(dialogText().contains(str(R.string.password_set_success)));
        clickDialog(str(R.string.ok));
        assertTrue(login.isFinishing());
        assertEquals("5678", prefs().getString("password_code", null));

        click(p, R.id.password_time_layout);
        Activity time = startNext(p);
        // 20 is what the time screen shows with nothing stored, and one add makes it 21.
        assertEquals("20", tx(time, R.id.time_tx));
        click(time, R.id.add_btn);
        confirm(time);
        // The value is stored as a long as soon as the time screen is confirmed, before the
        // protection screen itself is.
        assertEquals(21, prefs().getLong("password_time", 0));

        confirm(p);
        assertTrue(prefs().getBoolean("password_on_off", false) && p.isFinishing());
    }

    @Test
    public void proTracAndTimeOutSwitchesAndTimes() {
        Activity set = start(MachineSetActivity.class);
        click(set, R.id.protrac_btn);
        Activity pt = startNext(set);
        click(pt, R.id.onoff_layout);
        click(pt, R.id.protrac_time_layout);
        Activity time = startNext(pt);
        assertEquals("20", tx(time, R.id.time_tx));
        click(time, R.id.sub_btn);
        confirm(time);
        confirm(pt);
        assertEquals(19, prefs().getLong("protrac_time", 0));
        assertTrue(prefs().getBoolean("protrac_on_off", false));

        click(set, R.id.time_out_feature_btn);
        Activity to = startNext(set);
        assertEquals(str(R.string.off), tx(to, R.id.onoff_tx));
        click(to, R.id.onoff_layout);
        click(to, R.id.protrac_time_layout);
        time = startNext(to);
        assertEquals("4", tx(time, R.id.time_tx));
        // Four subtractions from 4 would reach 0, but the value stops at 1, so 1 is the lower
        // bound.
        for (int i = 0; i < 4; i++) click(time, R.id.sub_btn); // stops at 1
        assertEquals("1", tx(time, R.id.time_tx));
        confirm(time);
        confirm(to);
        assertEquals(1, prefs().getLong("time_out_feature_time", 0));
        assertTrue(prefs().getBoolean("time_out_feature_on_off", false));
    }

    @Test
    public void lockScreenAfterTheDelayPausesTheMotionAndTakesOnlyTheStoredPassword() {
        // A stored delay of 1 makes the lock come after 60 seconds of motion, as the two idleFor
        // steps below show.
        prefs().edit().putLong("password_time", 1).putString("password_code", "4321").commit();
        Activity p = start(PasswordProtectActivity.class);
        click(p, R.id.password_onoff_layout);
        confirm(p);
        Activity m = start(ManualModeActivity.class);
        // View 103 of the manual screen starts the motion, and the lock delay is counted from
        // here.
        click(m, 103);
        idleFor(59);
        assertNull(nextIntent(m));
        idleFor(1);
        // Robolectric does not pause one activity when another starts, so the manual screen is
        // paused by hand.
        controller(m).pause();
        Activity lock = startNext(m);
        assertTrue(lock instanceof LockActivity);
        assertEquals(str(R.string.confirm_go), tx(m, 103)); // paused

        type(lock, R.id.password_ed, "1234");
        click(lock, 103);
        assertTrue(dialogText().contains(str(R.string.password_error)));
        clickDialog(str(R.string.ok));
        // A wrong code keeps the lock screen open after its error dialog is closed.
        assertFalse(lock.isFinishing());
        type(lock, R.id.password_ed, "4321");
        click(lock, 103);
        assertTrue(lock.isFinishing());
        controller(m).resume();
        // The serial port manager's listener field is read by reflection so a frame can be fed in
        // as if it came from the port.
        OnSerialPortDataListener keys = ReflectionHelpers.getField(app().getSerialPortManager(), "dataListener");
        keys.onDataReceived(new byte[]{(byte) 0xAA, 0x33, 0, 0, 1, 0, 0}); // the panel's start key
        idle();
        // The confirm_stop label shows the motion running again after unlocking.
        assertEquals(str(R.string.confirm_stop), tx(m, 103));
        idleFor(60); // and locks again after the next delay
        assertEquals("LockActivity", nextName(m));
    }

    @Test
    public void lockScreenAtStartWhenProTracIsOn() {
        // again_login skips the disclaimer, so the first screen the home screen starts is the lock
        // screen.
        prefs().edit().putBoolean("again_login", true).putBoolean("protrac_on_off", true).commit();
        Activity home = start(PrepareRecoverActivity.class);
        Activity lock = startNext(home);
        assertTrue(lock instanceof LockActivity);
        // No password_code is stored in this test, and this entry unlocks the screen.
        type(lock, R.id.password_ed, "1234");
        click(lock, 103);
        assertTrue(lock.isFinishing());
    }
}
