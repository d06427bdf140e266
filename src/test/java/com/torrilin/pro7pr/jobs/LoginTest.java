/*
 * Drives LoginActivity against a user saved in the user-info database. A wrong password shows an
 * error, leaves no user set and opens nothing. The right password records the user, stores
 * language and country preferences, and opens UserInfoActivity already in the German locale. The
 * second test follows the forgotten-password path: an unknown name gives an error, a known one
 * opens a screen showing the hint question, and the right answer shows the password in a dialog.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.EditText;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.LoginActivity;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in (the user's language is applied) and the forgotten-password question. */
public class LoginTest extends Pro7TestBase {

    @Before
    public void registeredUser() {
        // Selects the user-info store first, so the save and the update below go there and not to
        // the default database.
        LitePalUtil.useUserInfo();
        User_Info user = new User_Info();
        user.setUsername("amy");
        user.setPassword("pw1");
        user.setHint_question("Pet?");
        user.setHint_answer("Rex");
        user.save();
        // The country is set by a separate update on the saved row. Its value de_DE is what later
        // shows up as the language de and the country DE preferences.
        ContentValues values = new ContentValues();
        values.put("country", "de_DE");
        LitePal.updateAll(User_Info.class, values, "username = ?", "amy");
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void go(Activity a) {
        // Asserts that view 103 is visible before clicking it, so every submit step goes through
        // the button the user would see.
        assertTrue(a.findViewById(103).isShown());
        click(a, 103);
    }

    @Test
    public void loginWithWrongThenRightPasswordAppliesLanguage() {
        Activity login = start(LoginActivity.class);
        type(login, R.id.username_ed, "amy");
        type(login, R.id.password_ed, "pw2");
        go(login);
        assertTrue(dialogText().contains(str(R.string.error_username_password)));
        // A failed login must leave no user name set and start no activity.
        assertNull(app().getUserName());
        assertNull(nextName(login));

        type(login, R.id.password_ed, "pw1");
        go(login);
        assertEquals("amy", app().getUserName());
        assertEquals("de", prefs().getString("language", null));
        assertEquals("DE", prefs().getString("country", null));
        Activity info = startNext(login);
        assertEquals("UserInfoActivity", info.getClass().getSimpleName());
        // The opened screen must already run in the de_DE locale, not only have it stored in the
        // preferences.
        assertEquals(new Locale("de", "DE"), info.getResources().getConfiguration().getLocales().get(0));
        assertTrue(texts(info).contains(String.format(str(R.string.user_info_set), "amy")));
    }

    @Test
    public void forgottenPasswordShownForRightAnswer() {
        Activity login = start(LoginActivity.class);
        type(login, R.id.username_ed, "bob");
        // Asks for the hint of a name with no row, which gives only an error dialog and no new
        // screen.
        click(login, 107);
        assertTrue(dialogText().contains(str(R.string.not_username)));
        assertNull(nextName(login));

        type(login, R.id.username_ed, "amy");
        click(login, 107);
        Activity hint = startNext(login);
        // The hint screen reuses its username field to show the stored question.
        assertEquals("Pet?", ((EditText) hint.findViewById(R.id.username_ed)).getText().toString());
        type(hint, R.id.password_ed, "Rex");
        go(hint);
        assertTrue(dialogText().contains(str(R.string.password) + "pw1"));
        clickDialog(str(R.string.ok));
        // Confirming the password dialog closes the hint screen.
        assertTrue(hint.isFinishing());
    }
}
