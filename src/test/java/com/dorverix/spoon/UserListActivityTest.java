/*
 * Opens UserListActivity in its four modes for signed-in alice. New friends lists bob and carol,
 * and followings and followers show the relation made with a row's button. Mention returns the
 * tapped user as the activity result. Each list's count includes one header row.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverix.spoon.UserListActivity.UserListMode;
import com.dorverix.spoon.model.User;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the user lists in their four modes. */
public class UserListActivityTest extends ScreenTestCase {

    /**
     * mode and nickname travel as intent extras; these tests pass a null nickname in every mode
     * except followers.
     */
    private UserListActivity open(UserListMode mode, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra("mode", mode).putExtra("nickname", nickname);
        return Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
    }

    /**
     * Delegates to the View-taking listView with the activity's list view.
     */
    private static ListView listView(Activity activity) {
        return listView(activity.findViewById(R.id.list));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void fourModesFollowMentionAndEnd() throws Exception {
        server.signup("bob", "bob@example.com", "secret");
        server.signup("carol", "carol@example.com", "secret");
        String alice = signIn("alice");

        UserListActivity newFriends = open(UserListMode.UserListModeNewFriends, null);
        assertEquals("新的朋友", title(newFriends));
        // 1 + 2 is the header row plus bob and carol.
        waitFor(() -> listView(newFriends).getAdapter().getCount() == 1 + 2);
        click(row(newFriends.findViewById(R.id.list), 0).findViewById(R.id.relationship_button));   // follow bob
        waitFor(() -> server.call("GET", "/users/alice/followings", alice).getInt("total") == 1);

        UserListActivity followings = open(UserListMode.UserListModeFollowings, null);
        assertEquals("关注", title(followings));
        waitFor(() -> listView(followings).getAdapter().getCount() == 1 + 1);
        assertEquals("bob", ((TextView) row(followings.findViewById(R.id.list), 0).findViewById(R.id.nickname_tv)).getText().toString());
        // The only followed user is already shown, so asking for the next page is expected to
        // toast the end-of-list text.
        followings.requestData(false);   // pull up at the end of the list
        assertEquals("到底啦~", ShadowToast.getTextOfLatestToast());

        UserListActivity followers = open(UserListMode.UserListModeFollowers, "bob");
        assertEquals("粉丝", title(followers));
        waitFor(() -> listView(followers).getAdapter().getCount() == 1 + 1);
        assertEquals("alice", ((TextView) row(followers.findViewById(R.id.list), 0).findViewById(R.id.nickname_tv)).getText().toString());

        UserListActivity mention = open(UserListMode.UserListModeMention, null);
        assertEquals("@列表", title(mention));
        waitFor(() -> listView(mention).getAdapter().getCount() == 1 + 1);
        // Position 1 is the first user because position 0 is the header; no row view is passed.
        listView(mention).performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(mention).getResultCode());
        User picked = Parcels.unwrap(shadowOf(mention).getResultIntent().getParcelableExtra("user"));
        assertEquals("bob", picked.getNickname());

        // Unfollow from the list row.
        click(row(followings.findViewById(R.id.list), 0).findViewById(R.id.relationship_button));
        waitFor(() -> server.call("GET", "/users/alice/followings", alice).getInt("total") == 0);
    }
}
