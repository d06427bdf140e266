/*
 * Opens routines from the Pro7 program list and from the Prepare and Recover selectors. For each
 * it checks that PrStartActivity is reached with the right level or Type, and with the first
 * exercise and total remaining time of its route. The first test also checks that answering No in
 * the home dialog keeps the routine in place. The second test checks that two clicks on view 104
 * advance to the next exercise, and that the home dialog closes itself after a wait.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.PrepareSelectActivity;
import com.torrilin.pro7pr.activity.ProgramSelectActivity;
import com.torrilin.pro7pr.activity.RecoverSelectActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pro7 list, Prepare and Recover lead to PrStartActivity with their routes. */
public class PrRoutineTest extends Pro7TestBase {

    /**
     * The selector buttons in order. Prepare uses all seven and Recover uses the first three.
     */
    private static final int[] BTNS = {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04,
            R.id.btn05, R.id.btn06, R.id.btn07};

    private String tx(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pro7ListStartsTheRoutineOfItsLevel() {
        Activity list = start(ProgramSelectActivity.class, new Intent().putExtra("Data_Type", 8));
        assertTrue(texts(list).contains("Pro7\nAdvanced\nLevel 2 routine\n"));
        // The second button of the list starts the level 2 routine, so level_id is 2.
        click(list, R.id.btn02);
        Activity run = startNext(list);
        assertEquals("PrStartActivity", run.getClass().getSimpleName());
        assertEquals(2, run.getIntent().getIntExtra("level_id", 0));
        assertEquals("Calf Raise", tx(run, R.id.title_tx));
        assertEquals("Time Remaining 1min 00sec", tx(run, R.id.remainTime_tx));

        click(run, R.id.home_layout);                       // home, then "No": stays here
        // The 10 here matches the idleFor(11) in the other test, which waits past it before
        // checking that the dialog has closed itself.
        assertEquals("Return to the main screen?\n10\nYes\nNo\n", dialogText());
        clickDialog(str(R.string.no));
        assertEquals("", dialogText());
        assertNull(nextIntent(run));
        assertFalse(run.isFinishing());
    }

    @Test
    public void prepareAndRecoverRunTheRoutesOfTheirType() {
        Activity prepare = start(PrepareSelectActivity.class);
        for (int i = 0; i < 7; i++) {
            click(prepare, BTNS[i]);
            // The Prepare buttons map in order to Types 11 to 17.
            assertEquals(11 + i, nextIntent(prepare).getIntExtra("Type", 0));
        }
        click(prepare, R.id.btn01);
        Activity run = startNext(prepare);
        assertEquals("Treadmill", run.getIntent().getStringExtra("Title"));
        assertEquals("Basic Stance", tx(run, R.id.title_tx));
        for (String next : new String[] {"Calf Raise", "Squat"}) {
            // Two clicks on 104 start and then stop the current exercise, which moves the route on
            // to its next exercise.
            click(run, 104);
            click(run, 104);
            assertEquals(next, tx(run, R.id.title_tx));
        }
        click(run, R.id.home_layout);                       // home dialog left alone closes itself
        idleFor(11);
        assertEquals("", dialogText());
        assertNull(nextIntent(run));

        Activity recover = start(RecoverSelectActivity.class);
        for (int i = 0; i < 3; i++) {
            click(recover, BTNS[i]);
            // The Recover buttons map in order to Types 18 to 20.
            assertEquals(18 + i, nextIntent(recover).getIntExtra("Type", 0));
        }
        click(recover, R.id.btn03);
        run = startNext(recover);
        assertEquals("Relax Stand", tx(run, R.id.title_tx));
        // The third Recover route starts with Relax Stand and lasts 40 seconds in all.
        assertEquals("Time Remaining 0min 40sec", tx(run, R.id.remainTime_tx));
    }
}
