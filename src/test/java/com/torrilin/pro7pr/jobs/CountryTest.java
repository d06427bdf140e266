/*
 * Checks that a country chosen on the map screen is stored in the shared preferences as a language
 * code, a country code and a flag resource. It also checks that screens opened afterwards show
 * that country's text. The second test presses each of the twelve map buttons in turn and picks
 * the rows with the same index on LanguageCountryActivity. Its values must match the map's, so
 * both lists on that screen must follow the array's order.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrilin.pro7pr.activity.LanguageCountryActivity;
import com.torrilin.pro7pr.activity.MainActivity;
import com.torrilin.pro7pr.activity.PrepareRecoverActivity;
import com.torrilin.pro7pr.activity.SelectCountryActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** Choosing a country on the map saves language, country and flag; data follow it. */
public class CountryTest extends Pro7TestBase {

    @Test
    public void choosingGermanyShowsGermanData() {
        // With again_login true the home screen starts no disclaimer, so the next started intent
        // comes from the clicks below.
        prefs().edit().putBoolean("again_login", true).commit();
        Activity home = start(PrepareRecoverActivity.class);
        click(home, 1007);
        Activity map = startNext(home);
        click(map, 1010); // left without choosing: nothing saved
        assertTrue(map.isFinishing());
        assertFalse(prefs().contains("country"));

        click(home, 1007);
        map = startNext(home);
        click(map, R.id.de_btn);
        assertEquals("de", prefs().getString("language", ""));
        assertEquals("DE", prefs().getString("country", ""));
        assertEquals(R.drawable.flag_de, prefs().getInt("country_img", 0));
        assertTrue(map.isFinishing());
        // The map screen finishes and starts a new home screen instance, separate from the one
        // started first.
        home = startNext(map);
        assertTrue(home instanceof PrepareRecoverActivity);

        click(home, R.id.pro7_btn);
        // texts joins texts with newlines, so the two words must come from two adjacent visible
        // TextViews.
        assertTrue(texts(startNext(home)).contains("Pro7\nExperte"));
        Activity main = start(MainActivity.class);
        click(main, 1000);
        String help = texts(startNext(main));
        assertTrue(help, help.contains("Wie starte ich ein Programm?"));
        // Checking that the English question is absent makes a screen that listed every language
        // fail.
        assertFalse(help.contains("How do I start a program?"));
    }

    private String saved() {
        // Joins the three stored values and clears the preferences, so the next round starts with
        // nothing saved. For example, Germany gives "de_DE_" followed by the flag's resource id.
        String s = prefs().getString("language", "") + "_" + prefs().getString("country", "")
                + "_" + prefs().getInt("country_img", 0);
        prefs().edit().clear().commit();
        return s;
    }

    private void pick(Activity lang, int button, int row) {
        click(lang, button);
        // The list lives in the dialog the button opened, not in the activity.
        RecyclerView list = dialog().findViewById(R.id.recy_view);
        list.scrollToPosition(row);
        // Scrolling and idling first make the row's view holder exist, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        idle();
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Rule: the map and Machine set > language & country save the same codes and flag. */
    @Test
    public void mapAndMachineSetSaveTheSameCountry() {
        // Entry i of this array must match row i of both lists on LanguageCountryActivity for the
        // comparison to hold.
        int[] map = {R.id.us_btn, R.id.de_btn, R.id.es_btn, R.id.fr_btn, R.id.it_btn, R.id.jp_btn,
                R.id.nl_btn, R.id.pt_btn, R.id.ru_btn, R.id.cn_btn, R.id.cz_btn, R.id.se_btn};
        for (int i = 0; i < map.length; i++) {
            click(start(SelectCountryActivity.class), map[i]);
            String fromMap = saved();
            Activity lang = start(LanguageCountryActivity.class);
            pick(lang, R.id.country_btn, i);
            pick(lang, R.id.language_btn, i);
            click(lang, 103);
            // View 103 shows a dialog, and its OK is clicked before saved() reads the values.
            clickDialog(str(R.string.ok));
            assertEquals(fromMap, saved());
        }
    }
}
