/*
 * Runs a ManualModeActivity and reads the usage counters from preferences while idleFor advances
 * the simulated clock.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.activity.ManualModeActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** Sessions, machine time and first/last use dates recorded by a running screen. */
public class UsageRecordTest extends Pro7TestBase {

    private long pref(String key) {
        // A key that was never written reads as 0.
        return prefs().getLong(key, 0);
    }

    @Test
    public void runningSessionsAreRecorded() throws InterruptedException {
        Activity manual = start(ManualModeActivity.class);
        idleFor(2);
        assertEquals(0, pref("number_of_sessions")); // an open screen is no session
        click(manual, 103);
        idleFor(3);
        assertEquals(1, pref("number_of_sessions"));
        // Three idle seconds while running give 3 s of machine time.
        assertEquals(3, pref("total_machine_usage_time"));
        long first = pref("machine_first_usage_date");
        assertTrue(first > 0 && pref("machine_last_usage_date") >= first);

        click(manual, 103); // stopped: time no longer counts
        idleFor(4);
        assertEquals(3, pref("total_machine_usage_time"));
        Thread.sleep(5); // a date taken now differs from the first one
        click(manual, 103);
        idleFor(2);
        assertEquals(2, pref("number_of_sessions"));
        // The second run adds 2 s to the earlier 3 for a total of 5, and counts one more session.
        assertEquals(5, pref("total_machine_usage_time"));
        assertEquals(first, pref("machine_first_usage_date")); // kept from the first use
        assertTrue(pref("machine_last_usage_date") > first);
    }
}
