/*
 * Tests FavListActivity in the three modes set by its mode extra. With no mode it edits folders
 * and opens FavDetailActivity. In choose mode it returns the tapped folder under fav. In change
 * mode it moves the given sharing to the tapped folder and finishes. List counts are one more than
 * the folders shown, and list positions run one ahead of row indexes. The second test interleaves
 * two deletes and checks that the first and last folders are the ones left.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.UserDefaults;

import java.util.Arrays;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the favourites list in its modes, its edits, and the favourites detail. */
public class FavListActivityTest extends ScreenTestCase {

    /**
     * setClass fills in the target, so callers pass only the extras.
     */
    private FavListActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), FavListActivity.class);
        return Robolectric.buildActivity(FavListActivity.class, intent).setup().get();
    }

    private static String name(View list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.name_tv)).getText().toString();
    }

    /** Types into the name dialog the last click opened and confirms it. */
    private static void enterName(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void addRenameDeleteChooseChangeAndDetail() throws Exception {
        String alice = signIn("alice");
        // Defaults are saved locally so that renaming the default folder can be observed through
        // UserDefaults.
        UserDefaults.saveUserDefaults(server.call("GET", "/defaults", alice));
        Sharing sharing = share(alice, "http://a.example/1", "one");
        FavListActivity activity = open(new Intent());
        final View list = activity.findViewById(R.id.list);
        // One folder exists before any is added.
        waitFor(() -> listView(list).getCount() == 1 + 1);

        click(activity.findViewById(R.id.add_favourites));
        // A whitespace-only name is refused with a toast. The next attempt adds 技术 as row 1.
        enterName("  ");
        assertEquals("收藏夹名字不能为空", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.add_favourites));
        enterName("技术");
        waitFor(() -> listView(list).getCount() == 1 + 2);
        assertEquals("技术", name(list, 1));

        // Renaming the default list carries the default name along.
        click(row(list, 0).findViewById(R.id.fav_edit_button));
        enterName("稍后读");
        waitFor(() -> "稍后读".equals(UserDefaults.getUserDefaults().getDefault_favourites_name()));
        assertEquals("稍后读", name(list, 0));

        // Deleting row 1 removes 技术 and leaves the server with a single folder.
        click(row(list, 1).findViewById(R.id.fav_delete_button));
        waitFor(() -> listView(list).getCount() == 1 + 1);
        assertEquals(1, server.call("GET", "/favourites", alice).getInt("total"));

        FavListActivity choose = open(new Intent().putExtra("mode", "choose"));
        waitFor(() -> listView(choose.findViewById(R.id.list)).getCount() == 1 + 1);
        // Position 1 is row 0, the renamed default folder, which choose mode returns wrapped by
        // Parceler.
        listView(choose.findViewById(R.id.list)).performItemClick(null, 1, 0);
        Favourites chosen = Parcels.unwrap(shadowOf(choose).getResultIntent().getParcelableExtra("fav"));
        assertEquals("稍后读", chosen.getName());

        server.call("POST", "/favourites", alice, "name", "读书");
        // A second folder is added first. Tapping position 2, the new 读书 folder, must move the
        // sharing there and finish the screen.
        final FavListActivity change = open(new Intent().putExtra("mode", "change").putExtra("sharing", Parcels.wrap(sharing)));
        waitFor(() -> listView(change.findViewById(R.id.list)).getCount() == 1 + 2);
        listView(change.findViewById(R.id.list)).performItemClick(null, 2, 0);
        waitFor(change::isFinishing);
        assertEquals("读书", server.call("GET", "/sharings", alice).getJSONArray("sharings").getJSONObject(0).getJSONObject("favourites").getString("name"));

        FavListActivity plain = open(new Intent());
        waitFor(() -> listView(plain.findViewById(R.id.list)).getCount() == 1 + 2);
        // Without a mode, tapping 读书 opens its detail screen, which lists the one sharing just
        // moved there.
        listView(plain.findViewById(R.id.list)).performItemClick(null, 2, 0);
        Intent detailIntent = shadowOf(plain).getNextStartedActivity();
        FavDetailActivity detail = Robolectric.buildActivity(FavDetailActivity.class, detailIntent).setup().get();
        assertEquals("读书", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        final View sharings = detail.findViewById(R.id.list);
        waitFor(() -> listView(sharings).getCount() == 1 + 1);
        assertEquals("one", ((TextView) row(sharings, 0).findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void deleteAnsweredAfterAnotherRemovesItsOwnFolder() throws Exception {
        String alice = signIn("alice");
        server.call("POST", "/favourites", alice, "name", "甲");
        server.call("POST", "/favourites", alice, "name", "乙");
        server.call("POST", "/favourites", alice, "name", "丙");
        FavListActivity activity = open(new Intent());
        final View list = activity.findViewById(R.id.list);
        waitFor(() -> listView(list).getCount() == 1 + 4);
        // Rows 0 and 3 are remembered; the two middle rows are the ones deleted.
        String first = name(list, 0), last = name(list, 3);

        // The first delete's answer waits on the main looper while the row after it is deleted.
        synchronized (server) {
            click(row(list, 1).findViewById(R.id.fav_delete_button));
        }
        awaitPostedAnswer();
        // The second delete is made while the first delete's answer is still pending.
        row(list, 2).findViewById(R.id.fav_delete_button).performClick();
        // Waits until both the list and the server show two folders.
        waitFor(() -> listView(list).getCount() == 1 + 2 && server.call("GET", "/favourites", alice).getInt("total") == 2);
        assertEquals(Arrays.asList(first, last), Arrays.asList(name(list, 0), name(list, 1)));
    }
}
