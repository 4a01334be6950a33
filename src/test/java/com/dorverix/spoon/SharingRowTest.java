/*
 * Checks the rows of the home timeline. Signed-in alice follows bob and carol, four sharings are
 * made, and the rows are expected newest first, with per-user line colours and a hidden repeated
 * avatar. Taps on the collect button, card, avatar and favourites label must open their screens.
 * The own row's more menu is then driven through change favourites, privacy and delete, checking
 * the server after each.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12: the sharing rows of the home timeline. */
public class SharingRowTest extends ScreenTestCase {

    /**
     * Throws ClassCastException if the line's background is not a plain colour drawable.
     */
    private static int lineColour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.line).getBackground()).getColor();
    }

    /**
     * item is the dialog's index: 0 changes favourites, 1 toggles privacy, 2 deletes.
     */
    private void more(View list, int row, int item) {
        click(row(list, row).findViewById(R.id.more_button));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void coloursAvatarsMoreMenuAndClicks() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        String carol = server.signup("carol", "carol@example.com", "secret");
        String alice = signIn("alice");
        server.call("POST", "/users/bob/follow", alice);
        server.call("POST", "/users/carol/follow", alice);
        share(alice, "http://a.example/1", "mine");
        share(bob, "http://b.example/1", "b1");
        share(bob, "http://b.example/2", "b2");
        share(carol, "http://c.example/1", "c1");
        TabbarActivity activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        final View list = activity.findViewById(R.id.list);
        // One header row plus the four sharings.
        waitFor(() -> listView(list).getCount() == 1 + 4);   // c1, b2, b1, mine

        // A new user moves the colour on; the same user keeps it and hides the repeated avatar.
        assertEquals(activity.getResources().getColor(R.color.avatar_circle_0), lineColour(row(list, 0)));
        assertEquals(activity.getResources().getColor(R.color.avatar_circle_1), lineColour(row(list, 1)));
        assertEquals(activity.getResources().getColor(R.color.avatar_circle_1), lineColour(row(list, 2)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.avatar_iv).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.avatar_iv).getVisibility());
        // The signed-in user's own row uses main_color instead of an avatar colour, and carol's
        // row 0 has no more button.
        assertEquals(activity.getResources().getColor(R.color.main_color), lineColour(row(list, 3)));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.more_button).getVisibility());

        click(row(list, 0).findViewById(R.id.collect_button));
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://c.example/1", collect.getStringExtra("url"));
        click(row(list, 0).findViewById(R.id.resource_card));
        Sharing opened = Parcels.unwrap(shadowOf(activity).getNextStartedActivity().getParcelableExtra("sharing"));
        assertEquals("c1", opened.getContent());
        click(row(list, 0).findViewById(R.id.avatar_iv));
        User user = Parcels.unwrap(shadowOf(activity).getNextStartedActivity().getParcelableExtra("user"));
        assertEquals("carol", user.getNickname());
        click(row(list, 3).findViewById(R.id.fav));
        Favourites fav = Parcels.unwrap(shadowOf(activity).getNextStartedActivity().getParcelableExtra("fav"));
        assertEquals("未读列表", fav.getName());

        // The more menu of the own row: change favourites, privacy, delete.
        more(list, 3, 0);
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavListActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("change", change.getStringExtra("mode"));
        more(list, 3, 1);
        waitFor(() -> row(list, 3).findViewById(R.id.privacy_icon).getVisibility() == View.VISIBLE);
        // A visible value of 1 on the server marks the sharing private; SharingTest checks that it
        // reads as isPrivate.
        assertEquals(1, server.call("GET", "/sharings?nickname=alice", alice).getJSONArray("sharings").getJSONObject(0).getInt("visible"));
        // The delete's answer removes that sharing though its row was rebound to c1 meanwhile.
        final ListAdapter rows = ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter();
        // While the server's lock is held, the delete is tapped and the own row's view is then
        // rebound to position 0 (c1) through the wrapped adapter, with that view as convertView.
        // By the time the delete answer arrives, the view shows another sharing.
        synchronized (server) {
            View own = row(list, 3);
            more(list, 3, 2);
            rows.getView(0, own, listView(list));
        }
        // One header plus three rows. Items 0 and 2 being c1 and b1 show that the own sharing was
        // removed, and not the c1 that the rebound row showed.
        waitFor(() -> listView(list).getCount() == 1 + 3);
        assertEquals(0, server.call("GET", "/sharings?nickname=alice", alice).getInt("total"));
        assertEquals("c1 b1", ((Sharing) rows.getItem(0)).getContent() + " " + ((Sharing) rows.getItem(2)).getContent());
    }
}
