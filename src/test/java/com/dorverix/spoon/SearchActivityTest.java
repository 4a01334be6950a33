/*
 * Drives the search screen against the server: two sharings are made, a keyword typed into the
 * search field must narrow the list to the matching sharing, and the cancel button must empty it.
 * The last part checks that a search answer delivered after its keyword was cleared does not
 * refill the list.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 18: searching one's own sharings. */
public class SearchActivityTest extends ScreenTestCase {

    @Test
    public void keywordListsMatchesAndEmptyClears() throws Exception {
        String alice = signIn("alice");
        share(alice, "http://a.example/1", "菜谱");
        share(alice, "http://b.example/2", "旅行");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);

        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("旅");
        // "旅" occurs only in the second sharing's content, so exactly one row is expected.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("旅行", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content_tv)).getText().toString());

        click(activity.findViewById(R.id.edit_text_cancel_btn));
        assertEquals(0, list.getAdapter().getCount());

        // An answer that arrives after its keyword was cleared leaves the list empty.
        EditText search = (EditText) activity.findViewById(R.id.search_edit_text);
        // The server object's lock is held while "菜" is typed and then cleared, so the test relies
        // on the answer waiting for that lock. Idling inside the block runs the main looper's
        // text-change work before the lock is released.
        synchronized (server) {
            search.setText("菜");
            search.setText("");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for the late answer to be posted, then runs it; the list must still be empty.
        awaitPostedAnswer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }
}
