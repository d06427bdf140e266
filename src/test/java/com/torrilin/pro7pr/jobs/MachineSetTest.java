/*
 * Clicks each entry of MachineSetActivity and checks the intent it starts, then visits the
 * language and country screen twice. The first visit picks a country and leaves through view 102,
 * and nothing is stored. The second visit picks both country and language, then confirms through
 * view 103 and its dialog. After that the flag drawable, language and country are in the
 * preferences, and MainActivity is started next.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.MachineSetActivity;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Machine set entries, and language & country chosen and saved. */
public class MachineSetTest extends Pro7TestBase {

    /**
     * Opens a chooser dialog with the given button, then clicks the parent of the view holding the
     * row text, so the whole row is clicked rather than its label.
     */
    private void pick(Activity screen, int button, String row) {
        click(screen, button);
        click((View) find(dialog().getWindow().getDecorView(), row).getParent());
    }

    @Test
    public void machineSetEntriesAndLanguageCountry() {
        Activity set = start(MachineSetActivity.class);
        click(set, R.id.network_setup_btn);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(set).getNextStartedActivity().getAction());
        click(set, R.id.password_protection_btn);
        assertEquals("PasswordProtectActivity", nextName(set));
        click(set, R.id.protrac_btn);
        // These two entries are told apart by the Type extra, 0 and 1. The default of -1 makes a
        // missing extra fail.
        assertEquals(0, nextIntent(set).getIntExtra("Type", -1));
        click(set, R.id.time_out_feature_btn);
        assertEquals(1, nextIntent(set).getIntExtra("Type", -1));

        click(set, R.id.language_country_btn);
        Activity lang = startNext(set);
        pick(lang, R.id.country_btn, "Deutsch (Deutschland)");
        click(lang, 102); // left without confirming: nothing saved
        assertTrue(lang.isFinishing());
        assertFalse(prefs().contains("country_img"));

        click(set, R.id.language_country_btn);
        lang = startNext(set);
        pick(lang, R.id.country_btn, "Deutsch (Deutschland)");
        pick(lang, R.id.language_btn, "Deutsch (Deutschland)");
        click(lang, 103);
        assertTrue(dialogText().contains(str(R.string.setup_ok)));
        clickDialog(str(R.string.ok));
        assertEquals(R.drawable.flag_de, prefs().getInt("country_img", 0));
        assertEquals("de", prefs().getString("language", ""));
        assertEquals("DE", prefs().getString("country", ""));
        assertEquals("MainActivity", nextName(lang));
    }
}
