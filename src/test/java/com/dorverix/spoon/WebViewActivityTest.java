/*
 * Opens WebViewActivity with a sharing and checks its toolbar actions against the server. Thumb up
 * and down change the count label and the server's thumbup_count. Comment opens the compose or the
 * list screen depending on the comment count, collect passes the URL, and the share menu copies
 * the sharing's link. Two more tests check that a bare URL disables these actions and that a
 * logged-out thumb up opens login.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorverix.spoon.model.Sharing;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 13: the web view's thumb up/down, comment, collect and share menu. */
public class WebViewActivityTest extends ScreenTestCase {

    /**
     * Passes the page URL and the parcelled sharing, the two extras the activity is built from.
     */
    private WebViewActivity open(Sharing sharing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", sharing.getResource().getUrl()).putExtra("sharing", Parcels.wrap(sharing));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thumbsCommentsCollectsAndShares() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        Sharing sharing = share(bob, "http://a.example/page", "");
        signIn("alice");
        WebViewActivity activity = open(sharing);
        final TextView count = (TextView) activity.findViewById(R.id.web_thumbup_count_tv);
        assertEquals("0", count.getText().toString());

        click(activity.findViewById(R.id.toggle_thumbup));
        // Polls the label, so the count is only expected once the server's answer has been shown.
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals(1, server.call("GET", "/sharings", bob).getJSONArray("sharings").getJSONObject(0).getInt("thumbup_count"));
        click(activity.findViewById(R.id.toggle_thumbup));
        waitFor(() -> count.getText().toString().equals("0"));

        // No comment yet: the compose screen; with one: the list.
        click(activity.findViewById(R.id.comment));
        assertEquals(CommentActivity.class.getName(), started(activity));
        server.call("POST", "/sharings/" + sharing.getId() + "/comment", bob, "content", "hi");
        // A fresh Sharing read from the server carries the new comment count; the first activity
        // still holds the old one.
        WebViewActivity commented = open(new Sharing(server.call("GET", "/sharings", bob).getJSONArray("sharings").getJSONObject(0)));
        click(commented.findViewById(R.id.comment));
        assertEquals(CommentListActivity.class.getName(), started(commented));

        // Collect is tapped on the first activity, which is still alive.
        click(activity.findViewById(R.id.collect_button));
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://a.example/page", collect.getStringExtra("url"));

        click(activity.findViewById(R.id.share_button));
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拷贝", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the link's ending is checked: the sharing's id after "/p/".
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/p/" + sharing.getId()));
    }

    @Test
    public void urlWithoutSharingOpensAndItsSharingButtonsDoNothing() throws Exception {
        signIn("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://a.example/page");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.comment));
        click(activity.findViewById(R.id.toggle_thumbup));
        click(activity.findViewById(R.id.share_button));
        // With no sharing extra, none of the three taps starts a screen or shows the menu.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thumbUpNeedsLogin() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        WebViewActivity activity = open(share(bob, "http://a.example/page", ""));
        click(activity.findViewById(R.id.toggle_thumbup));
        // Logged out, the tap opens LoginActivity and the server's count stays 0.
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertEquals(0, server.call("GET", "/sharings", bob).getJSONArray("sharings").getJSONObject(0).getInt("thumbup_count"));
    }
}
