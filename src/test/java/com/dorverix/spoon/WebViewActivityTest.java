package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class WebViewActivityTest extends ServerTestCase {

    private WebViewActivity open(Sharing sharing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", sharing.getResource().getUrl()).putExtra("sharing", Parcels.wrap(sharing));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thumbsCommentsCollectsAndShares() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        final Sharing sharing = new Sharing(server.call("POST", "/sharings", bob, "url", "http://a.example/page", "content", ""));
        signIn("alice");
        final WebViewActivity activity = open(sharing);
        final TextView count = (TextView) activity.findViewById(R.id.web_thumbup_count_tv);
        assertEquals("0", count.getText().toString());

        activity.findViewById(R.id.toggle_thumbup).performClick();
        waitFor(() -> count.getText().toString().equals("1"));
        assertTrue(sharing.isHasThumbup() || server.call("GET", "/sharings", bob).toString().contains("\"thumbup_count\":1"));
        activity.findViewById(R.id.toggle_thumbup).performClick();
        waitFor(() -> count.getText().toString().equals("0"));

        // No comment yet: the compose screen; with one: the list.
        activity.findViewById(R.id.comment).performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.call("POST", "/sharings/" + sharing.getId() + "/comment", bob, "content", "hi");
        Sharing commented = new Sharing(server.call("GET", "/sharings", bob).getJSONArray("sharings").getJSONObject(0));
        WebViewActivity second = open(commented);
        second.findViewById(R.id.comment).performClick();
        assertEquals(CommentListActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.collect_button).performClick();
        Intent collect = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://a.example/page", collect.getStringExtra("url"));

        activity.findViewById(R.id.share_button).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拷贝", menu.getItems()[0].toString());
        menu.clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/p/" + sharing.getId()));
    }

    @Test
    public void notLoggedInOpensLogin() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        WebViewActivity activity = open(new Sharing(server.call("POST", "/sharings", bob, "url", "http://a.example/page")));
        activity.findViewById(R.id.toggle_thumbup).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.call("GET", "/sharings", bob).toString().contains("\"has_thumbup\":true"));
    }
}
