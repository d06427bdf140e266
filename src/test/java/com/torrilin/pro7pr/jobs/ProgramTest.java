/*
 * Walks the program screens: goal choice, program list, stage levels, phase preview, exercise list
 * and single exercise, ending in the run screens. Helpers start the stage screen for a Data_Id,
 * tap views with real touch events so disabled buttons stay inert, and lay out the RecyclerView so
 * its holders exist. Another helper adds Pr_route rows to the default database to change which
 * levels exist and what the phases sum to. Later tests check, for each program, which stage levels
 * have routes; that every list button opens a program for US and DE; that a country with no rows
 * opens empty screens; and the m:ss phase sums.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.PrStartActivity;
import com.torrilin.pro7pr.activity.PreviewActivity;
import com.torrilin.pro7pr.activity.ProgramActivity;
import com.torrilin.pro7pr.activity.ProgramPreviewActivity;
import com.torrilin.pro7pr.activity.ProgramSelectActivity;
import com.torrilin.pro7pr.activity.ProgramStageActivity;
import com.torrilin.pro7pr.activity.ProgramStartActivity;
import com.torrilin.pro7pr.bean.Pr_route;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program goal, list, stage, preview from a favourite, motion list. */
public class ProgramTest extends Pro7TestBase {

    /** A finger tap (down, up): unlike performClick it does nothing on a disabled view. */
    private void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share one downTime, and the up event comes 20 ms after the down, so together
        // they form a single short press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs queued work after the gesture, so whatever the tap posted has happened before the
        // next assertion.
        idle();
    }

    private void shows(Activity a, String... lines) {
        // The leading newline lets the first line match too. Only whole newline-delimited lines
        // match, so P does not match inside P>20 min.
        for (String line : lines) assertTrue(line, ("\n" + texts(a)).contains("\n" + line + "\n"));
    }

    private Activity stage(int dataId, boolean fromUserInfo) {
        Intent i = new Intent().putExtra("Title", "P").putExtra("Data_Id", dataId);
        // With From_UserInfo true, the level button opens the preview instead of the run screen,
        // as favouritePreviewListExerciseStart shows.
        return start(ProgramStageActivity.class, i.putExtra("From_UserInfo", fromUserInfo));
    }

    private void clickItem(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recy_view);
        // A RecyclerView creates no view holders until it is laid out, so it is measured and laid
        // out at 1000 by 1000 before the holder is looked up.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void programGoalListStageStart() {
        Activity goal = start(ProgramActivity.class);
        click(find(goal.getWindow().getDecorView(), str(R.string.lively)));
        // Lively and abundant open lists with Data_Type 5 and 6. Good is followed through to its
        // list.
        assertEquals(5, nextIntent(goal).getIntExtra("Data_Type", 0));
        click(find(goal.getWindow().getDecorView(), str(R.string.abundant)));
        assertEquals(6, nextIntent(goal).getIntExtra("Data_Type", 0));
        click(find(goal.getWindow().getDecorView(), str(R.string.good)));
        Activity list = startNext(goal);
        shows(list, "Feel Good programs");
        shows(list, "Easy", "Start", "Gentle full-body program", "Balance");

        click(list, R.id.btn01);
        Activity stage = startNext(list);
        shows(stage, "Feel Good programs>Easy Start");
        tap(stage.findViewById(13));   // level 3 of Easy Start has no route: nothing opens
        assertNull(nextIntent(stage));
        // Stage level buttons have ids of 10 plus the level, so 14 is level 4, which has a route
        // and opens the run screen.
        tap(stage.findViewById(14));
        Activity run = startNext(stage);
        shows(run, "Easy Start>20 min>Basic Stance");
        assertEquals("10", ((TextView) run.findViewById(R.id.motion_tx)).getText());
    }

    @Test
    public void favouritePreviewListExerciseStart() {
        Activity stage = stage(401, true);
        click(stage, 14);
        Activity preview = startNext(stage);
        shows(preview, "P>20 min", "Warm-up 0:15 min", "Workout 1:10 min", "Relax 0:28 min");

        click(preview, 17);
        Activity list = startNext(preview);
        shows(list, "P>20 min>Workout 1:10 min");
        shows(list, "Squat");
        // Position 1 is the second row of the Workout list, which is Plank.
        clickItem(list, 1);
        Activity exercise = startNext(list);
        shows(exercise, "Workout 1:10 min>Plank");
        click(exercise, 106);          // next past the last exercise wraps to the first
        shows(exercise, "Workout 1:10 min>Squat");
        click(exercise, 105);          // back to the program's preview beneath, not a new empty one
        Intent back = nextIntent(exercise);
        assertEquals(ProgramPreviewActivity.class.getName(), back.getComponent().getClassName());
        // The exact flag value is compared, so any extra flag on the intent would fail this line.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        click(exercise, 103);
        Activity run = startNext(exercise);
        // Starting from an exercise still runs the route from its first exercise, Basic Stance.
        shows(run, "P>20 min>Basic Stance");
    }

    @Test
    public void motionListStartsAtLevelZero() {
        Activity list = start(ProgramSelectActivity.class, new Intent().putExtra("Data_Type", 7));
        shows(list, "Leg", "Motion", "Squat and calf raise");
        click(list, R.id.btn01);
        Activity run = startNext(list);
        // The motion list passes level_id 0. The default of -1 makes a missing extra fail.
        assertEquals(0, run.getIntent().getIntExtra("level_id", -1));
        shows(run, "Leg Motion>Advanced>Basic Stance");
        click(run, 103);
        click(run, 102);                // back while running only pauses
        assertFalse(run.isFinishing());
        assertEquals("GO", ((Button) run.findViewById(103)).getText());
        click(run, 103);                // resume
        click(run, 103);                // stop: next exercise of the level-0 route
        shows(run, "Leg Motion>Advanced>Squat");
    }

    /** Stage buttons are disabled (grey, taps ignored) exactly at levels without a route. */
    @Test
    public void stageButtonsFollowTheRoutes() {
        // Each row is a Data_Id followed by 1 or 0 for levels 1 to 5, where 1 means the level has
        // a route.
        int[][] levels = {{401, 1, 1, 0, 1, 0}, {403, 1, 0, 1, 0, 1}, {602, 1, 0, 1, 0, 0},
                {604, 0, 1, 1, 0, 1}, {503, 1, 1, 1, 1, 1}};
        for (int[] p : levels) {
            Activity stage = stage(p[0], false);
            for (int level = 1; level <= 5; level++) {
                View b = stage.findViewById(10 + level);
                boolean on = p[level] == 1;
                assertEquals(p[0] + "/" + level, on, b.isEnabled());
                // The background must come from icon_btn_dis exactly when the level is off.
                assertEquals(on, shadowOf(b.getBackground()).getCreatedFromResId() != R.drawable.icon_btn_dis);
                tap(b);
                Intent next = nextIntent(stage);
                // An enabled level opens a screen carrying its level_id. A disabled one must open
                // nothing, which is compared here as -1.
                assertEquals(on ? level : -1, next == null ? -1 : next.getIntExtra("level_id", 0));
            }
        }
        addRoute(401, 3, 110, 60, 5);
        // After a route for level 3 of 401 is added, that button is enabled on a newly started
        // stage, so enablement is read from the routes when the screen starts.
        assertTrue(stage(401, false).findViewById(13).isEnabled());
    }

    /** Every button of the type 4-8 layouts shows a program and opens it (one row per button). */
    @Test
    public void everyButtonOpensItsProgram() {
        int[] ids = {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04, R.id.btn05, R.id.btn06,
                R.id.btn07, R.id.btn08, R.id.btn09, R.id.btn10, R.id.btn11};
        // The expected number of distinct Data_Ids for types 4 to 8, indexed by type - 4.
        int[] buttons = {6, 7, 11, 10, 10};
        for (String country : new String[] {"US", "DE"}) {
            prefs().edit().putString("country", country).commit();
            for (int type = 4; type <= 8; type++) {
                Activity list = start(ProgramSelectActivity.class, new Intent().putExtra("Data_Type", type));
                Set<Integer> opened = new HashSet<>();
                for (int id : ids) {
                    TextView b = list.findViewById(id);
                    // Layouts have fewer than eleven buttons, and ids not found are skipped.
                    if (b == null) continue;
                    String at = country + " type " + type + " button " + (opened.size() + 1);
                    assertTrue(at, b.isShown() && b.getText().length() > 0);
                    click(b);
                    Intent next = nextIntent(list);
                    assertNotNull(at, next);
                    // Collected in a Set, so two buttons opening the same program would fall short
                    // of the expected count.
                    opened.add(next.getIntExtra("Data_Id", 0));
                }
                assertEquals(country + " type " + type, buttons[type - 4], opened.size());
            }
        }
    }

    /** In a country without rows in the shipped data, lists, runs and previews open empty. */
    @Test
    public void countryWithoutRowsOpensEmptyScreens() {
        prefs().edit().putString("country", "FR").commit();
        Activity list = start(ProgramSelectActivity.class, new Intent().putExtra("Data_Type", 4));
        click(list, R.id.btn01);
        // Under FR the first list button starts nothing. The other screens are started directly
        // with 401's extras and show only their title or the default time.
        assertNull(nextIntent(list));
        Intent i = new Intent().putExtra("Title", "P").putExtra("Data_Id", 401).putExtra("level_id", 1);
        Activity run = start(ProgramStartActivity.class, i);
        shows(run, "P");
        Activity exercise = start(PreviewActivity.class, new Intent(i).putExtra("Ex_id", 101)
                .putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(101, 102))));
        // Moving to the next exercise in the empty preview still shows only the title.
        click(exercise, 106);
        shows(exercise, "P");
        Activity pr = start(PrStartActivity.class, new Intent().putExtra("Title", "T").putExtra("Type", 11));
        shows(pr, "Time Remaining 0min 40sec");
    }

    private void addRoute(int prId, int level, int exId, int time, int sleep) {
        // Routes are kept in the default database, unlike users.
        LitePalUtil.useDefault();
        Pr_route r = new Pr_route();
        r.setPr_id(prId);
        r.setPr_leve(level);
        r.setPr_seq(exId);
        r.setEx_id(exId);
        r.setEx_time(time);
        r.setEx_sleep(sleep);
        r.setEx_gf(1);
        r.setEx_gfmax(2);
        r.save();
    }

    /** ProgramPreviewActivity sums motion + rest per phase and shows it as m:ss. */
    @Test
    public void previewTimesAreMinutesAndSeconds() {
        Intent i = new Intent().putExtra("Title", "P").putExtra("Minute_Numbe", "30 min");
        Activity a = start(ProgramPreviewActivity.class,
                new Intent(i).putExtra("Data_Id", 603).putExtra("level_id", 5));
        shows(a, "Warm-up 0:15 min", "Workout 2:00 min", "Relax 0:28 min");
        addRoute(401, 3, 110, 60, 5);
        addRoute(401, 3, 109, 3, 5);
        a = start(ProgramPreviewActivity.class,
                new Intent(i).putExtra("Data_Id", 401).putExtra("level_id", 3));
        // Exercise 110 counts in Warm-up as 60 + 5 = 65 s, shown as 1:05. Exercise 109 counts in
        // Relax as 3 + 5 = 8 s, shown as 0:08. Nothing lands in Workout.
        shows(a, "Warm-up 1:05 min", "Workout 0:00 min", "Relax 0:08 min");
    }
}
