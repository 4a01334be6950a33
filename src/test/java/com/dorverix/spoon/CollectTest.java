/*
 * Exercises the collect screen end to end. It is opened either with explicit url and from extras
 * or with a shared plain-text intent. Each picker the screen starts is answered through
 * receiveResult, and the submit is verified by reading the stored sharing back from the test
 * server. Each pick is answered before the next action, because getNextStartedActivity consumes
 * the pending start. The activity finishing is the sign that the upload answered.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: collecting a URL with favourites, privacy, note, mention and the WeChat toggle. */
public class CollectTest extends ScreenTestCase {

    /**
     * Lists sharings by Util.currentUser's id, so signIn must have run first. Each test creates
     * only one sharing before calling it, so index 0 is that sharing.
     */
    private JSONObject latestSharing(String token) throws Exception {
        return server.call("GET", "/sharings?user=" + Util.currentUser.getId(), token).getJSONArray("sharings").getJSONObject(0);
    }

    /**
     * setClass overrides any component the intent had, so the ACTION_SEND intents built without a
     * target still launch CollectActivity.
     */
    private CollectActivity open(Intent intent) {
        return Robolectric.buildActivity(CollectActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
    }

    @Test
    public void collectWithFavouritesPrivacyNoteMentionAndWechat() throws Exception {
        String alice = signIn("alice");
        // Bob's token is kept to read his message counts after he is mentioned.
        String bobToken = server.signup("bob", "bob@example.com", "secret");
        Favourites books = new Favourites(server.call("POST", "/favourites", alice, "name", "读书"));
        User bob = new User(server.call("GET", "/users/bob", alice).getJSONObject("user"));
        // The unread hint must already be visible when the screen opens with these extras.
        CollectActivity collect = open(new Intent().putExtra("url", "http://c.example/x").putExtra("from", "add"));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.unread_hint).getVisibility());

        click(collect.findViewById(R.id.select_fav));
        // The favourites picker is started in choose mode. It is answered under the key fav with
        // the books folder wrapped by Parceler.
        Intent pickFav = shadowOf(collect).getNextStartedActivity();
        assertEquals("choose", pickFav.getStringExtra("mode"));
        shadowOf(collect).receiveResult(pickFav, Activity.RESULT_OK, new Intent().putExtra("fav", Parcels.wrap(books)));
        assertEquals("读书", ((TextView) collect.findViewById(R.id.fav_name_tv)).getText().toString());

        click(collect.findViewById(R.id.toggle_privacy));
        assertEquals("私密", ((TextView) collect.findViewById(R.id.privacy_text)).getText().toString());

        ((EditText) collect.findViewById(R.id.content_et)).setText("好文 @");
        // Typing the trailing @ alone starts the user picker in mention mode; no click is made.
        Intent pickUser = shadowOf(collect).getNextStartedActivity();
        assertEquals(UserListActivity.UserListMode.UserListModeMention, pickUser.getSerializableExtra("mode"));
        shadowOf(collect).receiveResult(pickUser, Activity.RESULT_OK, new Intent().putExtra("user", Parcels.wrap(bob)));
        // The chosen nickname is inserted after the @, followed by a space.
        assertEquals("好文 @bob ", ((EditText) collect.findViewById(R.id.content_et)).getText().toString());

        click(collect.findViewById(R.id.share_to_wechat));
        // The WeChat toggle is written to shared preferences immediately, before submit.
        assertTrue(MyApplication.getInstance().getSharedPreferences().getBoolean("share_to_wechat", false));

        click(collect.findViewById(R.id.submit));
        waitFor(collect::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
        JSONObject sharing = latestSharing(alice);
        assertEquals("http://c.example/x", sharing.getJSONObject("resource").getString("url"));
        // The trailing space left after @bob in the editor is absent from the stored content.
        assertEquals("好文 @bob", sharing.getString("content"));
        // The privacy toggle made above shows on the stored sharing as visible 1.
        assertEquals(1, sharing.getInt("visible"));
        assertEquals("读书", sharing.getJSONObject("favourites").getString("name"));
        // The @bob mention gives bob exactly one unread mention.
        assertEquals(1, server.call("GET", "/messages", bobToken).getInt("mention_unread"));
    }

    @Test
    public void urlFromSharedTextOrNone() throws Exception {
        String alice = signIn("alice");
        // The URL is taken out of the surrounding text rather than needing the text to be a bare
        // link.
        CollectActivity shared = open(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "推荐 http://t.example/z 给你"));
        click(shared.findViewById(R.id.submit));
        waitFor(shared::isFinishing);
        assertEquals("http://t.example/z", latestSharing(alice).getJSONObject("resource").getString("url"));

        // With no URL in the text, the screen toasts and finishes during setup, so no submit is
        // possible.
        CollectActivity none = open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "没有链接"));
        assertEquals("未找到合法URL", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
