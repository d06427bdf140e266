/*
 * Logs amy in before each test and writes her User_Info row and favourites straight into the
 * database through LitePal. It then drives UserInfoActivity, the modify screen reached from its
 * head image, and ManualModeActivity, and reads the row back to check what the screens stored. gf
 * and time build the expected lines from the app's own format strings, so the checks do not depend
 * on their wording. LitePalUtil.useUserInfo() runs before each LitePal call here.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.ManualModeActivity;
import com.torrilin.pro7pr.activity.UserInfoActivity;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user info screen, its favourites, modifying the user; the g-factor and time records. */
public class UserInfoTest extends Pro7TestBase {

    @Before
    public void amy() {
        loggedIn("amy", "pw1");
    }

    private void update(Object... pairs) {
        ContentValues values = new ContentValues();
        // Reads name/value pairs and stores each value as its String.valueOf text, so 3.5 goes in
        // as "3.5"; an odd count fails on the missing value.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        LitePalUtil.useUserInfo();
        LitePal.updateAll(User_Info.class, values, "username = ?", "amy");
    }

    private User_Info user() {
        LitePalUtil.useUserInfo();
        return LitePal.where("username = ?", "amy").findFirst(User_Info.class);
    }

    /**
     * Type 1 rows show on the default favourites list and type 2 rows only after love_setMeal_btn,
     * as favouritesListedStartedAndDeleted shows.
     */
    private void collect(int type, int dataType, int dataId, String title) {
        LitePalUtil.useUserInfo();
        User_Collect c = new User_Collect();
        c.setUsername("amy");
        c.setType(type);
        c.setData_type(dataType);
        c.setData_id(dataId);
        c.setTitle(title);
        c.save();
    }

    private View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private void go(Activity a) {
        // The start button must be visible, so a click on a hidden button cannot pass by accident.
        assertTrue(a.findViewById(103).isShown());
        click(a, 103);
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String gf(String value) {
        return String.format(str(R.string.g_factor_average), value);
    }

    private String time(String value) {
        return String.format(str(R.string.total_work_time), value);
    }

    @Test
    public void detailsResetAndLogOff() {
        update("name", "Amy", "surname", "Lee", "age", 30, "weight", 60, "height", 170,
                "gf_average", 3.5, "total_time", 3725);
        Activity info = start(UserInfoActivity.class);
        String t = texts(info);
        assertTrue(t, t.contains("Amy Lee\n30\n60\n170\n"));
        // 3725 s is 1 h (3600) + 2 min (120) + 5 s, shown as 1H2M5S.
        assertTrue(t.contains(gf("3.5")) && t.contains(time("1H2M5S")));

        click(info, R.id.reset_btn);
        assertTrue(dialogText().contains(str(R.string.reset_g_factor_time)));
        clickDialog(str(R.string.yes));
        t = texts(info);
        assertTrue(t.contains(gf("0.0")) && t.contains(time("0H0M0S")));
        // The reset also reaches the database, not just the screen.
        assertEquals(0f, user().getGf_average(), 0f);
        assertEquals(0, user().getTotal_time());

        click(info, 102);
        assertTrue(dialogText().contains(str(R.string.exit_logon)));
        clickDialog(str(R.string.yes));
        assertNull(app().getUserName());
        assertEquals("MainActivity", nextName(info));
        assertTrue(info.isFinishing());
    }

    @Test
    public void favouritesListedStartedAndDeleted() {
        collect(1, 4, 101, "Squat");
        collect(1, 2, 102, "Calf Raise");
        collect(1, 3, 105, "Plank");
        collect(2, 6, 601, "Slim Body");
        Activity info = start(UserInfoActivity.class);
        String t = texts(info);
        assertTrue(t.contains("Squat") && t.contains("Calf Raise") && !t.contains("Slim Body"));
        go(info);
        // With no row selected, start opens nothing.
        assertNull(nextName(info));

        click(row(info, "Squat"));
        go(info);
        Activity motion = startNext(info);
        assertEquals("SingleMotionStartActivity", motion.getClass().getSimpleName());
        assertTrue(texts(motion).contains("Squat"));

        click(row(info, "Calf Raise"));
        click(info, 1080);
        click(row(info, "Squat").findViewById(R.id.delete_btn));
        assertTrue(dialogText().contains(str(R.string.delete_success)));
        assertFalse(texts(info).contains("Squat"));
        LitePalUtil.useUserInfo();
        // Calf Raise and Plank remain of the three type 1 favourites.
        assertEquals(2, LitePal.where("username = ? and type = 1", "amy").count(User_Collect.class));
        go(info);                       // the selection went with the delete: Plank does not start
        assertNull(nextName(info));

        click(info, R.id.love_setMeal_btn);
        t = texts(info);
        // The list now holds the type 2 favourites instead of the motions.
        assertTrue(t.contains("Slim Body") && !t.contains("Squat"));
        click(row(info, "Slim Body"));
        go(info);
        Activity stage = startNext(info);
        assertEquals("ProgramStageActivity", stage.getClass().getSimpleName());
        assertTrue(texts(stage).contains(str(R.string.program) + ">Slim Body\n"));
    }

    @Test
    public void modifyDetailsAndPassword() {
        update("name", "Amy", "sex", 0);
        Activity info = start(UserInfoActivity.class);
        click(info, R.id.head_img);
        Activity mod = startNext(info);
        assertEquals("Amy", ((EditText) mod.findViewById(R.id.name_ed)).getText().toString());
        type(mod, R.id.name_ed, "Ann");
        type(mod, R.id.password_ed, "pw2");
        type(mod, R.id.password_again_ed, "pw3");
        click(mod, R.id.language_ed);
        // The language list lives in a dialog; the row clicked is the parent of the matching text.
        click((View) find(dialog().getWindow().getDecorView(), "Deutsch (Deutschland)").getParent());
        click(mod, R.id.male_rb);
        go(mod);
        assertTrue(dialogText().contains(str(R.string.password_not_same)));
        assertEquals("Amy", user().getName());
        // A password mismatch stores nothing: name and password keep their old values.
        assertEquals("pw1", user().getPassword());

        type(mod, R.id.password_again_ed, "pw2");
        go(mod);
        assertEquals(str(R.string.setup_ok) + "\n" + str(R.string.yes) + "\n", dialogText());
        clickDialog(str(R.string.yes));
        User_Info u = user();
        // Deutsch (Deutschland) is stored with country de_DE, and male_rb gives sex 1.
        assertEquals("Ann pw2 de_DE Deutsch (Deutschland) 1", u.getName() + " " + u.getPassword() + " "
                + u.getCountry() + " " + u.getLanguage() + " " + u.getSex());
        assertNull(app().getUserName());
        assertEquals("MainActivity", nextName(mod));
    }

    /** A photo saved as head_img shows on both screens; a lb user stays lb after a name change. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoAndPoundsKeptWhenModified() throws Exception {
        // The file name is fixed and Files.copy fails if the target exists, so this needs a fresh
        // files directory for each test.
        File photo = new File(app().getFilesDir(), "head.png");
        try (InputStream in = app().getResources().openRawResource(R.drawable.gp0)) {
            Files.copy(in, photo.toPath());
        }
        update("name", "Amy", "weight", 134, "weight_type", "lb", "language", "Deutsch (Deutschland)",
                "head_img", photo.getPath());
        Activity info = start(UserInfoActivity.class);
        // NATIVE graphics mode lets the copied PNG decode into a real drawable on both screens.
        assertNotNull(((ImageView) info.findViewById(R.id.head_img)).getDrawable());
        click(info, R.id.head_img);
        Activity mod = startNext(info);
        assertNotNull(((ImageView) mod.findViewById(R.id.head_img)).getDrawable());
        // A picked image whose provider gives no cursor leaves the photo as it was.
        shadowOf(mod).callOnActivityResult(10000, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertNotNull(((ImageView) mod.findViewById(R.id.head_img)).getDrawable());
        assertEquals("lb", ((EditText) mod.findViewById(R.id.weight_ed)).getHint().toString());
        // The weight hint says lb, and type_btn shows the weight_kg_pressed image for this lb
        // user.
        assertEquals(R.drawable.weight_kg_pressed,
                shadowOf(mod.findViewById(R.id.type_btn).getBackground()).getCreatedFromResId());
        type(mod, R.id.name_ed, "Ann");
        go(mod);
        clickDialog(str(R.string.yes));
        // After saving, only the name has changed: weight 134, weight_type lb and the head_img
        // path stay.
        assertEquals("Ann 134 lb " + photo.getPath(), user().getName() + " " + user().getWeight() + " "
                + user().getWeight_type() + " " + user().getHead_img());
    }

    /** A run left before a second has counted records nothing and closes. */
    @Test
    public void runLeftAtOnceLeavesTheRecord() {
        update("gf_average", 2.5, "total_time", 100);
        Activity manual = start(ManualModeActivity.class);
        click(manual, 102);
        // Leaving by 102 right after start closes the screen; the stored 2.5 and 100 are
        // untouched.
        assertTrue(manual.isFinishing());
        assertEquals(2.5f, user().getGf_average(), 0f);
        assertEquals(100, user().getTotal_time());
    }

    /** SerialPortActivity.setRecordGFactorAndTime as a manual run records it. */
    @Test
    public void gFactorAverageAndTimeRecordedAfterRun() {
        update("total_time", 100);
        Activity manual = start(ManualModeActivity.class);
        click(manual, R.id.sub_btn);
        click(manual, R.id.sub_btn);
        go(manual);
        // Starting two sub clicks below the opening level stores 0.6 at once, and each add click
        // during the run updates the stored average.
        assertEquals(0.6f, user().getGf_average(), 1e-4f);
        float[] expected = {0.8f, 1.0f, 1.1f, 1.3f};
        for (float e : expected) {
            click(manual, R.id.add_btn);
            assertEquals(e, user().getGf_average(), 1e-4f);
        }
        idleFor(3);
        go(manual);
        click(manual, 102);
        // 100 stored + 3 s of run = 103; stopping left the last average, 1.3, unchanged.
        assertEquals(103, user().getTotal_time());
        assertEquals(1.3f, user().getGf_average(), 1e-4f);
    }

    @Test
    public void totalTimeShownAsHoursMinutesSeconds() {
        String[][] cases = {{"59", "0H0M59S"}, {"3600", "1H0M0S"}, {"90061", "25H1M1S"}};
        for (String[] c : cases) {
            update("total_time", c[0]);
            // 90061 s is 25 h (90000) + 1 min + 1 s, so hours are not folded into days; a new
            // screen each round reads the updated row.
            assertTrue(c[1], texts(start(UserInfoActivity.class)).contains(time(c[1])));
        }
    }
}
