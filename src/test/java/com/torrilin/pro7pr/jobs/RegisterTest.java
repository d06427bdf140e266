/*
 * Registers a user through the screen opened from LoginActivity, then fills in the details screen
 * that follows. A mismatched repeat password shows an error and stores no row. A matching one
 * stores the name, password and hint. The details screen then takes a camera photo, an album pick,
 * personal fields, a unit, sex and language, and saves them to the same row. Finally, registering
 * the same name again is refused. users counts the rows in the user-info store that match a
 * condition.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.LoginActivity;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register a user from the login screen and fill in the new user's details. */
public class RegisterTest extends Pro7TestBase {

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void go(Activity a) {
        assertTrue(a.findViewById(103).isShown());
        click(a, 103);
    }

    private int users(String where, String... args) {
        LitePalUtil.useUserInfo();
        // LitePal.where takes the condition and its arguments in one array, so the clause goes
        // first and the arguments are copied after it.
        String[] cond = new String[args.length + 1];
        cond[0] = where;
        System.arraycopy(args, 0, cond, 1, args.length);
        return LitePal.where(cond).count(User_Info.class);
    }

    /**
     * Fills every field of the register form, with only the name and repeat password varying, and
     * submits it. It returns the register screen so that a failed attempt can be retried there.
     */
    private Activity register(Activity login, String name, String again) {
        click(login, R.id.register_btn);
        Activity reg = startNext(login);
        type(reg, R.id.username_ed, name);
        type(reg, R.id.password_ed, "pw1");
        type(reg, R.id.password_again_ed, again);
        type(reg, R.id.hint_question_ed, "Pet?");
        type(reg, R.id.hint_answer_ed, "Rex");
        go(reg);
        return reg;
    }

    @Test
    public void registerAndFillInDetails() {
        Activity login = start(LoginActivity.class);
        Activity reg = register(login, "amy", "pw2");
        assertTrue(dialogText().contains(str(R.string.password_not_same)));
        assertEquals(0, users("username = ?", "amy"));

        type(reg, R.id.password_again_ed, "pw1");
        go(reg);
        // Only the name is a parameter. The other values are literals in the condition, all taken
        // from the form.
        assertEquals(1, users("username = ? and password = 'pw1' and hint_question = 'Pet?' and hint_answer = 'Rex'", "amy"));
        Activity set = startNext(reg);

        click(set, R.id.canera_btn);
        // The camera button starts an image capture for a result.
        IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The reply carries a 4x4 bitmap in the data extra, the way a capture without an output
        // file returns its picture.
        shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        click(set, R.id.album_btn);
        IntentForResult album = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(10000, album.requestCode);
        // A picked image whose provider gives no cursor leaves the camera photo in place.
        shadowOf(set).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        type(set, R.id.name_ed, "Amy");
        type(set, R.id.surname_ed, "Lee");
        type(set, R.id.age_ed, "30");
        type(set, R.id.weight_ed, "150");
        type(set, R.id.height_ed, "5.9");
        click(set, R.id.type_btn);
        // type_btn switches the weight unit, and the hint now reads lb, which is saved as
        // weight_type.
        assertEquals("lb", ((EditText) set.findViewById(R.id.weight_ed)).getHint().toString());
        click(set, R.id.male_rb);
        click(set, R.id.language_ed);
        View row = find(dialog().getWindow().getDecorView(), "Deutsch (Deutschland)");
        // The language picker is clicked the same way as in MachineSetTest, through the row's
        // parent.
        click((View) row.getParent());
        go(set);
        assertTrue(dialogText().contains(str(R.string.register_success)));
        clickDialog(str(R.string.ok));
        assertTrue(set.isFinishing());
        // The stored country is de_DE, alongside the picked language label.
        assertEquals(1, users("username = ? and name = 'Amy' and surname = 'Lee' and age = '30' and weight = '150'"
                + " and height = '5.9' and weight_type = 'lb' and sex = 1 and country = 'de_DE'"
                + " and language = 'Deutsch (Deutschland)'", "amy"));
        LitePalUtil.useUserInfo();
        String photo = LitePal.where("username = ?", "amy").findFirst(User_Info.class).getHead_img();
        // The head image path must name an existing file, which means the camera bitmap was
        // written to disk.
        assertTrue(photo, new File(photo).isFile());

        // Registering amy again, this time with matching passwords, is refused, and the row count
        // stays at 1.
        register(login, "amy", "pw1");
        assertTrue(dialogText().contains(str(R.string.user_name_repeated)));
        assertEquals(1, users("username = ?", "amy"));
    }
}
