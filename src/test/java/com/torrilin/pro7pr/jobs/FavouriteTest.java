/*
 * Logs a user in, adds one motion and one program as favourites from the user info screen, and
 * checks the saved rows and what the screen shows. In the motion grid, a second tap on a row
 * unmarks it, so only one motion is saved. The test then switches the info screen to the other tab
 * and adds a program, and that tab must list only the program.
 */
package com.torrilin.pro7pr.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrilin.pro7pr.Pro7TestBase;
import com.torrilin.pro7pr.R;
import com.torrilin.pro7pr.activity.UserInfoActivity;
import com.torrilin.pro7pr.bean.User_Collect;
import com.torrilin.pro7pr.util.LitePalUtil;

import org.junit.Test;
import org.litepal.LitePal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add favourite motions and programs from the user info screen. */
public class FavouriteTest extends Pro7TestBase {

    private View row(Activity a, String text) {
        // Climbs from the matching text to the direct child of the RecyclerView, which is the row
        // that takes clicks. It throws NullPointerException when no visible view shows the text.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private boolean marked(Activity a, String text) {
        // A row counts as marked only when select_img is VISIBLE. INVISIBLE and GONE both count as
        // unmarked.
        return row(a, text).findViewById(R.id.select_img).getVisibility() == View.VISIBLE;
    }

    private void go(Activity a) {
        // isShown also needs every ancestor to be visible, so this checks that view 103 can really
        // be seen before it is clicked.
        assertTrue(a.findViewById(103).isShown());
        click(a, 103);
    }

    private int rows(String where) {
        LitePalUtil.useUserInfo();
        // The condition is appended after a fixed username check, so passing "1" counts every row
        // of that user.
        return LitePal.where("username = 'amy' and " + where).count(User_Collect.class);
    }

    @Test
    public void addFavouriteMotionsAndPrograms() {
        loggedIn("amy", "pw1");
        Activity info = start(UserInfoActivity.class);
        click(info, 1090);
        Activity motions = startNext(info);
        click(find(motions.getWindow().getDecorView(), str(R.string.motion_sz)));
        Activity grid = startNext(motions);
        click(row(grid, "Hamstring Stretch"));
        click(row(grid, "Quad Stretch"));
        click(row(grid, "Quad Stretch"));
        assertTrue(marked(grid, "Hamstring Stretch") && !marked(grid, "Quad Stretch"));
        go(grid);
        assertTrue(dialogText().contains(String.format(str(R.string.add_success), 1)));
        clickDialog(str(R.string.ok));
        assertTrue(grid.isFinishing());
        assertEquals(1, rows("type = 1 and data_type = 1 and data_id = 107 and title = 'Hamstring Stretch'"));
        // Counting all of the user's rows proves the unmarked motion was not saved as well.
        assertEquals(1, rows("1"));
        assertTrue(texts(info).contains("Hamstring Stretch"));

        // Switches the info screen to the other favourites tab before opening the add flow again.
        click(info, R.id.love_setMeal_btn);
        click(info, 1090);
        Activity goals = startNext(info);
        click(find(goals.getWindow().getDecorView(), str(R.string.good)));
        Activity list = startNext(goals);
        assertEquals("DataListActivity", list.getClass().getSimpleName());
        click(row(list, "Easy Start"));
        go(list);
        assertTrue(dialogText().contains(String.format(str(R.string.add_success), 1)));
        clickDialog(str(R.string.ok));
        assertEquals(1, rows("type = 2 and data_type = 4 and data_id = 401 and title = 'Easy Start'"));
        String t = texts(info);
        // The info screen now shows only the second tab's rows, so the motion must be gone from
        // its texts.
        assertTrue(t, t.contains("Easy Start") && !t.contains("Hamstring Stretch"));
    }
}
