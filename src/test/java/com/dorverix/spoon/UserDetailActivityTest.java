/*
 * Opens bob's profile in UserDetailActivity, signed in as alice or logged out. It checks the
 * header row, the follow button against the server's follower count, and the screens opened from
 * the header's counts and the favourites button.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.spoon.model.User;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 15: a user's profile page. */
public class UserDetailActivityTest extends ScreenTestCase {

    /**
     * The user is read from the server without a token and handed over parcelled under "user", as
     * the screen expects it.
     */
    private UserDetailActivity open(String nickname) throws Exception {
        User user = new User(server.call("GET", "/users/" + nickname, null).getJSONObject("user"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("user", Parcels.wrap(user));
        return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads follower_count fresh from the server on each call, so waitFor can poll it.
     */
    private int followers(String nickname) throws Exception {
        return server.call("GET", "/users/" + nickname, null).getJSONObject("user").getInt("follower_count");
    }

    @Test
    public void headerFollowListsFavouritesAndSharings() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        share(bob, "http://a.example/1", "one");
        share(bob, "http://b.example/2", "two");
        signIn("alice");
        final UserDetailActivity activity = open("bob");
        final View list = activity.findViewById(R.id.list);
        // Row 0 of the list is the profile header. Its sharing count label becomes "全部分享（2）" once
        // the answer for bob's two sharings has been shown.
        waitFor(() -> ((TextView) row(list, 0).findViewById(R.id.sharing_count_tv)).getText().toString().equals("全部分享（2）"));
        View header = row(list, 0);
        assertEquals("bob", ((TextView) header.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("粉丝 0", ((TextView) header.findViewById(R.id.follower_count_tv)).getText().toString());
        // Row 1 is the first sharing and holds "two", the later of the two.
        assertEquals("two", ((TextView) row(list, 1).findViewById(R.id.content_tv)).getText().toString());

        click(header.findViewById(R.id.action_button));
        // The app's own answer must have set the followed icon before the next tap unfollows.
        waitFor(() -> followers("bob") == 1 && shadowOf(((ImageView) row(list, 0).findViewById(R.id.action_button))
                .getDrawable()).getCreatedFromResId() == R.mipmap.profile_followed);
        // This second tap on the same button undoes the follow, bringing the count back to 0.
        click(row(list, 0).findViewById(R.id.action_button));
        waitFor(() -> followers("bob") == 0);

        // header still refers to the row 0 view captured before the follow taps.
        click(header.findViewById(R.id.following_count_tv));
        Intent followings = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserListActivity.UserListMode.UserListModeFollowings, followings.getSerializableExtra("mode"));
        assertEquals("bob", followings.getStringExtra("nickname"));
        click(header.findViewById(R.id.follower_count_tv));
        assertEquals(UserListActivity.UserListMode.UserListModeFollowers, shadowOf(activity).getNextStartedActivity().getSerializableExtra("mode"));
        click(activity.findViewById(R.id.fav_button));
        Intent favs = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavListActivity.class.getName(), favs.getComponent().getClassName());
        assertEquals("bob", favs.getStringExtra("nickname"));
    }

    @Test
    public void followWhenLoggedOutOpensLogin() throws Exception {
        server.signup("bob", "bob@example.com", "secret");
        UserDetailActivity activity = open("bob");
        click(row(activity.findViewById(R.id.list), 0).findViewById(R.id.action_button));
        // With no signed-in user, the tap opens LoginActivity and the server records no follower.
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertEquals(0, followers("bob"));
    }
}
