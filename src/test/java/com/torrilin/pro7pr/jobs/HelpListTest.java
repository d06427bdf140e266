/*
 * Opens the help list from MainActivity and taps one question. Its page must show the question
 * directly followed by its answer, and no other question. The test then opens the contact page
 * from SetUp twice: once with the default country, and once with a country that has no contact
 * text.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.view.View;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.activity.MainActivity;
import com.torrilin.pro7pr.activity.SetUpActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** The help list and its pages, and the contact page from SetUp. */
public class HelpListTest extends Pro7TestBase {

    @Test
    public void helpPagesAndContact() {
        Activity main = start(MainActivity.class);
        click(main, 1000);
        Activity list = startNext(main);
        assertTrue(texts(list).contains("How long should I train?"));
        View title = find(list.getWindow().getDecorView(), "How do I change the intensity?");
        // The title's grandparent is the row that takes the click, so the click goes there rather
        // than to the text.
        click((View) title.getParent().getParent());
        String page = texts(startNext(list));
        assertTrue(page, page.contains("How do I change the intensity?\nUse the minus and plus buttons"));
        assertFalse(page.contains("How long should I train?"));

        Activity setUp = start(SetUpActivity.class);
        click(setUp, 1009);
        assertTrue(texts(startNext(setUp)).contains("Contact\nTorriLin Service, 100 Main Street"));
        // The country is changed in preferences while SetUp stays open, so the second page shows
        // that the country is read again each time the page starts.
        prefs().edit().putString("country", "FR").commit(); // a country without pages
        click(setUp, 1009);
        assertFalse(texts(startNext(setUp)).contains("TorriLin Service"));
    }
}
