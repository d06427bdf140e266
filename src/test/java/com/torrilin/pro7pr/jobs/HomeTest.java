/*
 * Starts the home screen with the disclaimer already accepted and clicks each entry in turn,
 * checking by name which screen it starts. Only the pro7 entry's screen is actually started, so
 * its text can be checked.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen and where its buttons lead. */
public class HomeTest extends Pro7TestBase {

    @Test
    public void homeButtonsOpenTheirScreens() {
        prefs().edit().putBoolean("again_login", true).commit();
        Activity home = start(PrepareRecoverActivity.class);
        // Nothing started at launch shows that the stored again_login flag skips the disclaimer.
        assertEquals(null, nextName(home));

        click(home, R.id.pefpare_btn);
        assertEquals("PrepareSelectActivity", nextName(home));
        click(home, R.id.recover_btn);
        assertEquals("RecoverSelectActivity", nextName(home));
        click(home, R.id.pro7_btn);
        Activity pro7 = startNext(home);
        assertTrue(texts(pro7).contains("Level 1 routine"));
        click(home, 1007);
        assertEquals("SelectCountryActivity", nextName(home));
        // The manual entry is found by its label rather than by an id.
        click(find(home.getWindow().getDecorView(), str(R.string.manual)));
        assertEquals("ManualModeActivity", nextName(home));
        click(home, 1006);
        assertEquals("MainActivity", nextName(home));
    }
}
