/*
 * Covers the first-start disclaimer. While again_login is unset, each start of the home screen
 * opens the disclaimer, and views 101 and 102 are hidden, so only view 103 can close it. Clicking
 * it finishes the screen and stores again_login, after which the home screen starts nothing.
 * Opened later from Machine set, the same text shows and view 102 leaves it.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.MachineSetActivity;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** The disclaimer on first start until accepted, and later from Machine set. */
public class FirstStartTest extends Pro7TestBase {

    @Test
    public void disclaimerUntilAcceptedThenFromMachineSet() {
        // left without accepting (app restarted): shown again, nothing saved
        Activity home = start(PrepareRecoverActivity.class);
        Activity first = startNext(home);
        assertEquals(View.GONE, first.findViewById(102).getVisibility());
        assertEquals(View.GONE, first.findViewById(101).getVisibility());
        home = start(PrepareRecoverActivity.class);
        first = startNext(home);
        assertTrue(texts(first).contains(str(R.string.disclaimer_text)));
        assertFalse(prefs().getBoolean("again_login", false));

        assertEquals(str(R.string.accept), ((TextView) first.findViewById(103)).getText());
        click(first, 103);
        assertTrue(first.isFinishing());
        assertTrue(prefs().getBoolean("again_login", false));
        // A null next name proves the home screen stops redirecting once the flag is stored.
        assertNull(nextName(start(PrepareRecoverActivity.class)));

        Activity set = start(MachineSetActivity.class);
        click(set, R.id.disclaimer_btn);
        Activity later = startNext(set);
        assertTrue(texts(later).contains(str(R.string.disclaimer_text)));
        click(later, 102); // can be left
        assertTrue(later.isFinishing());
    }
}
