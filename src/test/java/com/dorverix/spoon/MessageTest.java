/*
 * Exercises the message tab of the tab bar. The server is seeded with one @-mention, one comment
 * and one thumb-up for alice, so each of the three message tabs should load exactly one row. The
 * test checks the unread star on a tab's title and that selecting the tab clears it. It then
 * checks where each part of a comment row leads, and that a pull while signed out hides the
 * refresh header.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.Util;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;

/** Job 10: the three message tabs, their unread star, and the row's reply, resource and avatar. */
public class MessageTest extends ScreenTestCase {

    @Test
    public void tabsLoadStarsAndRowActions() throws Exception {
        String alice = signIn("alice");
        // Bob is created on the server only, so alice stays the app's signed-in user.
        String bob = server.signup("bob", "bob@example.com", "secret");
        Sharing mine = share(alice, "http://a.example/1", "");
        share(bob, "http://b.example/1", "@alice 看看");
        // Bob's comment and thumb-up are made on alice's own sharing, so both reach alice's
        // notifications.
        server.call("POST", "/sharings/" + mine.getId() + "/comment", bob, "content", "不错");
        server.call("POST", "/sharings/" + mine.getId() + "/thumbup", bob);

        final TabbarActivity tabbar = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        // The server is held while the tap is handled, so the page is shown before the unread counts
        // arrive, as on a device.
        synchronized (server) {
            click(tabbar.findViewById(R.id.tabitem2));
        }
        // The fragment is looked up only after the tap, because switching tabs replaces what
        // R.id.container holds.
        final MessageFragment messages = (MessageFragment) tabbar.getFragmentManager().findFragmentById(R.id.container);
        // Not yet viewed, the thumb-up tab keeps its unread star until it is selected.
        waitFor(() -> "赞*".equals(messages.mSectionsPagerAdapter.getPageTitle(2).toString()));
        // Selecting tab 2 marks it viewed; once its row has loaded, the title has lost its "*".
        messages.mViewPager.setCurrentItem(2);
        waitFor(() -> messages.sharingNotificationFragmentThumbup.mData.size() == 1);
        assertEquals("赞", messages.mSectionsPagerAdapter.getPageTitle(2).toString());
        waitFor(() -> messages.sharingNotificationFragmentAt.mData.size() == 1
                && messages.sharingNotificationFragmentComment.mData.size() == 1);
        assertEquals("@alice 看看", messages.sharingNotificationFragmentAt.mData.get(0).getContent());

        SharingNotificationFragment comments = messages.sharingNotificationFragmentComment;
        // row() skips the list's header, so position 0 is the comment. Reply prefills a reply to
        // bob and carries alice's sharing, wrapped with Parceler.
        click(row(comments.list, 0).findViewById(R.id.reply));
        Intent reply = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("回复@bob：", reply.getStringExtra("prefix"));
        assertEquals(mine.getId(), ((Sharing) Parcels.unwrap(reply.getParcelableExtra("sharing"))).getId());

        // The resource card opens the commented sharing's own URL in WebViewActivity.
        click(row(comments.list, 0).findViewById(R.id.resource_card));
        Intent web = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://a.example/1", web.getStringExtra("url"));

        // The avatar opens the commenter's profile, which is bob's, not the owner's.
        click(row(comments.list, 0).findViewById(R.id.avatar_iv));
        Intent user = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("bob", ((User) Parcels.unwrap(user.getParcelableExtra("user"))).getNickname());

        // Signed out, a pull asks for nothing and its indicator (the list's header) goes away.
        Util.currentUser = null;
        comments.list.setRefreshing();
        ListView rows = listView(comments.list);
        // Adapter position 0 is the header row, so its view's visibility is the refresh
        // indicator's.
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).getVisibility());
    }
}
