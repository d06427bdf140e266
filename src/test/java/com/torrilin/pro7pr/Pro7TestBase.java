/*
 * Base for Robolectric tests that drive the app screen by screen. start builds an activity through
 * its full setup and records its controller. startNext takes the intent the previous screen fired
 * and starts that screen the same way. The click and idle helpers run the main looper after each
 * action, so posted work is done before the next assertion. texts and dialogText walk the view
 * tree and return what is shown, one text per line. After each test, every recorded controller is
 * taken down and the application's static lock state is reset.
 */
package com.torrilin.pro7pr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for the app's tests: start screens as the app starts them, click, read what a
 * screen or dialog shows, and clean up the app's static state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Pro7TestBase {

    /**
     * Every controller built by start, in start order. controller and tearDownApp read this list.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    protected Pro7Application app() {
        return (Pro7Application) RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        return app().getSharedPreferences(SharePreferenceUtil.FILENAME, Context.MODE_PRIVATE);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(app(), cls);
        // setup runs the activity through create, start, resume and visible, so the returned
        // activity is already showing.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        // Idling runs whatever the screen posted while starting before the test looks at it.
        idle();
        return controller.get();
    }

    /** The controller of a started screen, to move it through its lifecycle. */
    protected ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : mControllers) {
            // Compared by identity, because two instances of the same screen can be live at once.
            if (controller.get() == activity) return controller;
        }
        throw new AssertionError("not started by the test: " + activity);
    }

    /**
     * Starts the activity that `from` started last, with its intent, as the system would.
     */
    protected Activity startNext(Activity from) {
        Intent next = nextIntent(from);
        assertNotNull("no activity started", next);
        try {
            // The class is loaded from the component name the app set. The same intent is passed
            // on, so its extras arrive as the app sent them.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Class name of the activity `from` started last, or null; consumes it. */
    protected String nextName(Activity from) {
        Intent next = nextIntent(from);
        // For classes under the app package, getShortClassName gives e.g.
        // ".activity.MainActivity", and removing ".activity." leaves "MainActivity".
        return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** The next intent `from` started for one of the app's screens (permission requests skipped). */
    protected Intent nextIntent(Activity from) {
        Intent next;
        do {
            // Each call removes one intent from Robolectric's queue, so intents without a
            // component are consumed and lost along the way.
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(int seconds) {
        // Advances the main looper's clock and runs every delayed message that falls due in that
        // span. This is how tests reach a timer's end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected void click(View view) {
        assertNotNull("view to click", view);
        view.performClick();
        // Idling after the click makes dialogs, started intents and posted updates exist before
        // the next check.
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Every visible text under the window of the activity, one per line. */
    protected String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Texts of the latest dialog when it is showing, else "". */
    protected String dialogText() {
        Dialog dialog = dialog();
        // A dismissed dialog is still returned as the latest one, so isShowing is what tells a
        // closed dialog from an open one.
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** Clicks the button of the latest dialog that shows the text. */
    protected void clickDialog(String text) {
        // Throws NullPointerException if no dialog was ever shown. If no visible text matches,
        // click fails its "view to click" assertion.
        click(find(dialog().getWindow().getDecorView(), text));
    }

    protected View find(View view, String text) {
        // Depth-first, and the first exact match wins. Unlike collect, an invisible view is not
        // matched itself, but its children are still searched.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String str(int id) {
        return app().getString(id);
    }

    /** A user saved in the user_info database and logged in, as LoginActivity leaves it. */
    protected void loggedIn(String name, String password) {
        // LitePalUtil.useUserInfo is called first so the save goes to the database that call
        // selects.
        LitePalUtil.useUserInfo();
        User_Info user = new User_Info();
        user.setUsername(name);
        user.setPassword(password);
        user.save();
        app().setUserName(name);
    }

    private void collect(View view, StringBuilder sb) {
        // An invisible view hides its whole subtree here, so nothing under a GONE or INVISIBLE
        // group is collected. Empty texts add no line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    @After
    public void tearDownApp() {
        for (ActivityController<?> controller : mControllers) {
            try {
                // Runs each screen's own onPause, onStop and onDestroy before the next test
                // starts.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        // These static values outlive a single test in the same JVM, so the timer is cancelled and
        // the flag is set to true after every test.
        Pro7Application.cancelCountTimerToLockActivity();
        Pro7Application.sIsStartLockActivity = true;
    }
}
