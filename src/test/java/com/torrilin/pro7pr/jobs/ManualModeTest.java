/*
 * Runs ManualModeActivity and reads its time, index, frequency and amplitude texts, along with the
 * frame held in app().mDataBytes shown as hex. The first test reaches the screen from
 * PrepareRecoverActivity and takes one session through start, pause, resume and stop on the
 * simulated clock. The second test checks where the time and index steps stop, and the frame sent
 * at those extremes.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.ManualModeActivity;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;

import org.junit.Test;

import static com.torrilin.pro7pr.jobs.SerialPortTest.hex;
import static org.junit.Assert.assertEquals;

/** Manual mode, and the rules of its time and index steps. */
public class ManualModeTest extends Pro7TestBase {

    private String tx(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void clicks(Activity a, int id, int n) {
        for (int i = 0; i < n; i++) click(a, id);
    }

    @Test
    public void manualSessionStartsPausesResumesStopsAndSendsFrames() {
        // The again_login flag is committed before PrepareRecoverActivity starts, so the flag is
        // already set when that screen is created.
        prefs().edit().putBoolean("again_login", true).commit();
        Activity home = start(PrepareRecoverActivity.class);
        click(find(home.getWindow().getDecorView(), str(R.string.manual)));
        Activity a = startNext(home);
        assertEquals("0:30 1 30", tx(a, R.id.time_tx) + " " + tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx));
        // Before anything starts, the frame is already this idle one, and stopping later restores
        // exactly this frame.
        assertEquals("AA 32 81 1F 00 00 AC", hex(app().mDataBytes));

        click(a, R.id.add_time_btn);
        click(a, 103);
        assertEquals(str(R.string.confirm_stop), tx(a, 103));
        // Starting sends the run frame. Its time field is 2D here and 28 five seconds later, so
        // the frame follows the countdown.
        assertEquals("AA 32 83 1F 00 2D 83", hex(app().mDataBytes));
        idleFor(5);
        assertEquals("AA 32 83 1F 00 28 86", hex(app().mDataBytes));
        click(a, R.id.add_time_btn); // locked while running
        // The text shows the running countdown, five seconds below the set value, so the extra add
        // had no effect.
        assertEquals("0:40", tx(a, R.id.time_tx));

        click(a, 102); // pause
        assertEquals(str(R.string.confirm_go), tx(a, 103));
        // Pausing switches the frame back to the 81 kind but keeps the remaining time, and the
        // display stays frozen during the three idle seconds.
        assertEquals("AA 32 81 1F 00 28 84", hex(app().mDataBytes));
        idleFor(3);
        assertEquals("0:40", tx(a, R.id.time_tx));

        click(a, 103); // resume
        idleFor(3);
        assertEquals("0:37", tx(a, R.id.time_tx));
        // After resuming, the clock moves again: three seconds take 0:40 to 0:37, and the time
        // field drops to 25.
        assertEquals("AA 32 83 1F 00 25 8B", hex(app().mDataBytes));

        click(a, 103); // stop
        // Stop restores the set time of 0:45, which is the value one add_time gave from 0:30, and
        // it also restores the original idle frame.
        assertEquals("0:45 " + str(R.string.confirm_go), tx(a, R.id.time_tx) + " " + tx(a, 103));
        assertEquals("AA 32 81 1F 00 00 AC", hex(app().mDataBytes));
        idleFor(3);
        assertEquals("0:45", tx(a, R.id.time_tx));
    }

    @Test
    public void timeAndIndexStepsKeepTheirBounds() {
        Activity a = start(ManualModeActivity.class);
        clicks(a, R.id.sub_time_btn, 2);
        // Two subtractions from 0:30 end at 0:15, and 36 additions end at 9:00, the value the
        // final frame carries.
        assertEquals("0:15", tx(a, R.id.time_tx));
        clicks(a, R.id.add_time_btn, 36);
        assertEquals("9:00", tx(a, R.id.time_tx));

        click(a, R.id.add_btn);
        // One up step raises the index by 0.2 and the frequency by 1.
        assertEquals("1.2 31", tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx));
        clicks(a, R.id.add_btn, 9);
        assertEquals("3 40 " + str(R.string.amplitude_low),
                tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx) + " " + tx(a, R.id.amplitude_tx));
        click(a, R.id.add_btn);
        // At index 3 and 40 Hz the amplitude reads low. The next step jumps to index 4, back to 30
        // Hz, and a high amplitude.
        assertEquals("4 30 " + str(R.string.amplitude_high),
                tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx) + " " + tx(a, R.id.amplitude_tx));
        click(a, R.id.sub_btn);
        assertEquals("3 40", tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx));
        clicks(a, R.id.add_btn, 22);
        // Another 22 up steps stop at index 8 and 50 Hz, and 40 down steps stop at index 0 and 25
        // Hz.
        assertEquals("8 50", tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx));
        clicks(a, R.id.sub_btn, 40);
        assertEquals("0 25", tx(a, R.id.index_tx) + " " + tx(a, R.id.frequency_tx));

        click(a, 103); // the machine gets index 0 at 25 Hz (byte 26) for 540 s
        assertEquals("AA 32 83 1A 02 1C B5", hex(app().mDataBytes));
    }
}
