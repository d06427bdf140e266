/*
 * Walks the service list screen by clicking rows found by their text and following each started
 * activity. It then checks a factory reset end to end: a wrong admin password changes nothing,
 * while the right one clears the preferences, removes the stored user and kills the process.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.ServiceListActivity;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The service list, its sub-pages and detail pages, switch user, factory reset, sizzle loop. */
public class ServiceListTest extends Pro7TestBase {

    private void clickRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    @Test
    public void servicePagesDetailsSwitchUserAndSizzleLoop() {
        Activity list = start(ServiceListActivity.class);
        assertTrue(texts(list).contains("Sizzle Loop\nPlay the demo video loop\nSwitch User\n"));
        clickRow(list, "Software Version");
        assertTrue(texts(startNext(list)).contains("Software version 1.0.0, database version 1."));

        clickRow(list, "Diagnostics");
        Activity sub = startNext(list);
        assertTrue(texts(sub).contains("Motor Test\nCheck the vibration motor\nSerial Port\n"));
        clickRow(sub, "Serial Port");
        assertTrue(texts(startNext(sub)).contains("Press start, stop and repeat on the panel"));

        clickRow(list, "Switch User");
        Activity login = startNext(list);
        click(login, 103);
        // Button 103 on this login screen opens the launcher, not an app screen.
        assertEquals("com.android.launcher2.Launcher", nextIntent(login).getComponent().getClassName());

        clickRow(list, "Sizzle Loop");
        Activity sizzle = startNext(list);
        click(sizzle, R.id.demo_btn);
        Intent demo = nextIntent(sizzle);
        assertEquals("ProgramStartActivity", nextNameOf(demo));
        // The demo starts program 235 at level 1, and the sizzle screen finishes behind it.
        assertEquals(235, demo.getIntExtra("Data_Id", 0));
        assertEquals(1, demo.getIntExtra("level_id", 0));
        assertTrue(sizzle.isFinishing());
    }

    private String nextNameOf(Intent i) {
        // A class in the app package has a short name such as .activity.MainActivity; stripping
        // .activity. leaves MainActivity.
        return i.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void factoryResetLeavesNoUserAndNoSetting() {
        loggedIn("ann", "1111");
        prefs().edit().putString("password_code", "9999").putBoolean("again_login", true).commit();
        Activity list = start(ServiceListActivity.class);
        clickRow(list, "Factory Reset");
        Activity login = startNext(list);
        EditText password = login.findViewById(R.id.password_ed);
        // The login screen arrives with the password field already filled in; the test keeps that
        // value so it can type it back later.
        String admin = password.getText().toString();
        password.setText("wrong");
        click(login, 103);
        assertTrue(dialogText().contains(str(R.string.name_and_password_incorrect)));
        clickDialog(str(R.string.ok));
        // A failed check leaves the custom password_code in place.
        assertEquals("9999", prefs().getString("password_code", null));

        password.setText(admin);
        click(login, 103);
        assertTrue(dialogText().contains(str(R.string.recovery_factory)));
        clickDialog(str(R.string.yes));
        assertEquals("MainActivity", nextName(login));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // After the reset every preference, including password_code and again_login, is gone.
        assertTrue(prefs().getAll().isEmpty());
        LitePalUtil.useUserInfo();
        assertTrue(LitePal.where("username = ?", "ann").find(User_Info.class).isEmpty());
    }
}
