/*
 * Covers commenting on a sharing. The comment list is seeded through the test server with bob's
 * comments, loads a first page, and loads the next page with requestData(false). Tapping a row
 * opens CommentActivity with a reply prefix, and returning that result to the list makes it reload
 * from the start. Each expected adapter count is one more than the number of comments shown, and
 * totals are checked against the server.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorverix.spoon.model.Sharing;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14: posting a comment, and the comment list with paging, reply prefix and refresh. */
public class CommentTest extends ScreenTestCase {

    /**
     * Asks the server for the sharing's comment total, independent of what either screen shows.
     */
    private int comments(String token, Sharing sharing) throws Exception {
        return server.call("GET", "/sharings/" + sharing.getId() + "/comments", token).getInt("total");
    }

    @Test
    public void listPagesRepliesAndRefreshes() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        Sharing sharing = share(bob, "http://a.example/page", "");
        // Creates 51 comments, one more than the 50 the first page shows, so the pull-up must add
        // exactly one row.
        for (int i = 0; i < 51; i++) {
            server.call("POST", "/sharings/" + sharing.getId() + "/comment", bob, "content", "c" + i);
        }
        String alice = signIn("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("sharing", Parcels.wrap(sharing));
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // The list view is the first child of the R.id.list container, not the container itself.
        final ListView listView = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.list)).getChildAt(0);
        waitFor(() -> listView.getAdapter().getCount() == 1 + 50);
        // false loads the next page instead of reloading, taking the count from 51 to 52 items.
        list.requestData(false);   // pull up
        waitFor(() -> listView.getAdapter().getCount() == 1 + 51);

        // Position 1 is the first comment, whose author bob supplies the reply prefix.
        listView.performItemClick(null, 1, 0);
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertEquals("回复@bob：", reply.getStringExtra("prefix"));
        final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, reply).setup().get();
        EditText content = (EditText) comment.findViewById(R.id.content_et);
        // The prefix arrives prefilled in the editor, and the reply text is appended after it.
        assertEquals("回复@bob：", content.getText().toString());
        content.append("谢谢");
        click(comment.findViewById(R.id.submit));
        waitFor(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The total is 51 comments from bob plus alice's reply, 52.
        assertEquals(52, comments(alice, sharing));

        // Back on the list the result reloads it from the start.
        shadowOf(list).receiveResult(reply, Activity.RESULT_OK, null);
        // The list is back to one page of 50 plus the extra item, even though 52 comments now
        // exist.
        waitFor(() -> listView.getAdapter().getCount() == 1 + 50);
    }

    @Test
    public void emptyCommentIsRejected() throws Exception {
        String alice = signIn("alice");
        Sharing sharing = share(alice, "http://a.example/page", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("sharing", Parcels.wrap(sharing));
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.content_et)).setText("   ");
        // Whitespace-only content is refused synchronously: the toast is already there without
        // waiting, the screen stays open and nothing is posted.
        click(comment.findViewById(R.id.submit));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!comment.isFinishing() && comments(alice, sharing) == 0);
    }
}
