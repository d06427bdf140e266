/*
 * Follows single motion from the group menu through a grid to the start screen. It then checks
 * that the time and g-factor controls stay within per-group limits, and that app().mDataBytes
 * follows start, countdown and stop. The field a holds the screen under test so that tx and clicks
 * can read and press its views.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.SingleMotionActivity;
import com.torrilin.pro7pr.activity.SingleMotionStartActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Single motion, from the group menu to the running motion. */
public class SingleMotionTest extends Pro7TestBase {

    private Activity a;

    private String tx(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void clicks(int id, int n) {
        for (int i = 0; i < n; i++) click(a, id);
    }

    private String frame() {
        StringBuilder sb = new StringBuilder();
        // Same as SerialPortTest.hex, but with no spaces between bytes.
        for (byte b : app().mDataBytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    @Test
    public void groupGridToMotionWithItsParameters() {
        Activity menu = start(SingleMotionActivity.class);
        int[] buttons = {R.string.motion_sz, R.string.motion_hxxl, R.string.motion_llxl, R.string.motion_am,
                R.string.motion_ph};
        String[] groups = {"\nHamstring Stretch\nQuad Stretch\n", "\nPlank\nCrunch\n",
                "\nSquat\nPush-up\nTriceps Dip\n", "\nCalf Massage\n", "\nCalf Raise\nBasic Stance\n"};
        Activity grid = null;
        for (int i = 0; i < buttons.length; i++) {
            click(find(menu.getWindow().getDecorView(), str(buttons[i])));
            grid = startNext(menu);
            String t = texts(grid);
            // Each breadcrumb starts with the group name and each grid ends with its motions in
            // order; grid keeps the last one, Balance, for the step below.
            assertTrue(t, t.startsWith("Single motion>" + str(buttons[i]) + "\n") && t.endsWith(groups[i]));
        }
        RecyclerView rv = grid.findViewById(R.id.recy_view);
        rv.measure(0, 0);
        // A RecyclerView creates view holders only once it has been measured and laid out, so
        // without these two calls findViewHolderForAdapterPosition(0) would give null.
        rv.layout(0, 0, 1000, 1000);
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        a = startNext(grid);
        assertTrue(texts(a).contains("Single motion>Balance>Calf Raise\n"));
        assertEquals("30", tx(R.id.motion_tx));             // Ex_Parameter of 102: 30 s, g-factor 2
        assertEquals("2", tx(R.id.index_tx));

        click(a, R.id.sub_time_btn);                        // already at the minimum 30 s
        assertEquals("30", tx(R.id.motion_tx));
        clicks(R.id.add_time_btn, 2);                       // +15, then the maximum 45 holds
        assertEquals("45", tx(R.id.motion_tx));
        assertEquals(R.drawable.icon_plus_disabled,
                shadowOf(a.findViewById(R.id.add_time_btn).getBackground()).getCreatedFromResId());

        click(a, 103);
        assertEquals("AA328324002DB8", frame());            // run, g 2 (35 Hz), 45 s
        click(a, R.id.sub_time_btn);                        // time is locked while running
        idleFor(1);
        // One second into the run the time has counted down from 45 to 44, and the frame changes
        // with it.
        assertEquals("44", tx(R.id.motion_tx));
        assertEquals("AA328324002CB9", frame());
        click(a, 103);                                      // stop
        // Stopping puts the time back to the set 45 rather than the remaining 44.
        assertEquals("45", tx(R.id.motion_tx));
        assertEquals("GO", tx(103));
        assertEquals("AA328124000097", frame());
    }

    /** Time and g-factor bounds per group: group 1 is fixed at 30 s and goes down to g 0. */
    @Test
    public void boundsFollowTheGroup() {
        a = start(SingleMotionStartActivity.class, new Intent().putExtra("Data_Type", 1)
                .putExtra("ex_id", 101).putExtra("Top_Title", "S"));
        clicks(R.id.add_time_btn, 1);
        assertEquals("30", tx(R.id.motion_tx));
        clicks(R.id.sub_btn, 4);
        assertEquals("0", tx(R.id.index_tx));
        assertEquals("25", tx(R.id.frequency_tx));
        // Nine clicks from 0 would reach 9, so ending at 8 shows the upper limit, with the
        // frequency at 50 against 25 at index 0.
        clicks(R.id.add_btn, 9);
        assertEquals("8", tx(R.id.index_tx));
        assertEquals("50", tx(R.id.frequency_tx));

        a = start(SingleMotionStartActivity.class, new Intent().putExtra("Data_Type", 4)
                .putExtra("ex_id", 107).putExtra("Top_Title", "S"));
        clicks(R.id.add_time_btn, 3);
        // Group 4 is not fixed: three add clicks take the time to 60.
        assertEquals("60", tx(R.id.motion_tx));
        clicks(R.id.sub_btn, 2);
        assertEquals("1", tx(R.id.index_tx));
    }
}
