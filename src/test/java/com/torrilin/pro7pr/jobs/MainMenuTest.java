/*
 * Clicks each numbered entry of MainActivity and checks, through next, which screen it starts and
 * what extras it passes.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** The main menu and where each entry leads. */
public class MainMenuTest extends Pro7TestBase {

    private Intent next(Activity main, int id, String screen) {
        click(main, id);
        Intent intent = nextIntent(main);
        // getShortClassName gives the name with the package part, such as
        // .activity.ProgramActivity, so that part is removed before comparing.
        assertEquals(screen, intent.getComponent().getShortClassName().replace(".activity.", ""));
        return intent;
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        Activity main = start(MainActivity.class);
        next(main, 1002, "ProgramActivity");
        assertEquals(7, next(main, 1003, "ProgramSelectActivity").getIntExtra("Data_Type", 0));
        next(main, 1004, "ManualModeActivity");
        next(main, 1005, "SingleMotionActivity");
        assertEquals(1, next(main, 1000, "DataListActivity").getIntExtra("Data_Type", 0));
        assertEquals(3, next(main, 999, "LoginActivity").getIntExtra("Type", 0));
        next(main, 1001, "LoginActivity"); // a guest has no user info: login first
        loggedIn("anna", "pw");
        // After loggedIn records anna, the same entry 1001 reaches UserInfoActivity.
        next(main, 1001, "UserInfoActivity");
        next(main, 1006, "PrepareRecoverActivity");
        // Entry 1006 also finishes the menu, and a second read finds no further started activity.
        assertTrue(main.isFinishing());
        assertNull(nextIntent(main));
    }
}
