/*
 * Helpers shared by the screen tests. They tap views with the main looper idled around each tap,
 * reach rows of pull-to-refresh lists, pop the next started screen, and create sharings on the
 * test server.
 */
package com.dorverix.spoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorverix.spoon.model.Sharing;

/** Helpers of the screen tests: clicks as a user makes them, list rows, started screens. */
public abstract class ScreenTestCase extends ServerTestCase {

    /** ButterKnife's click listeners ignore a click until the main looper has run after the last one. */
    protected static void click(View view) {
        // Idling first lets the previous tap's queued work finish; idling after runs what this tap
        // posts, such as starts, dialogs and toasts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ListView inside a pull-to-refresh list. */
    protected static ListView listView(View pullToRefreshList) {
        // Relies on the ListView being the first child of the pull-to-refresh view.
        return (ListView) ((ViewGroup) pullToRefreshList).getChildAt(0);
    }

    /** The shown row of item i of a pull-to-refresh list (its ListView has one header row). */
    protected static View row(View pullToRefreshList, int i) {
        ListView list = listView(pullToRefreshList);
        // populateItems lays out the rows so getChildAt can return them. Index i + 1 skips the
        // header, less the first visible position; with position 0 visible, item 0 is child 1.
        shadowOf(list).populateItems();
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    protected static String started(Activity activity) {
        // Removes the next queued started intent, so each call consumes one launch in order. With
        // nothing queued, getComponent() is called on null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected Sharing share(String token, String url, String content) throws Exception {
        // Posts the sharing as the given token's user and wraps the server's JSON answer in a
        // Sharing.
        return new Sharing(server.call("POST", "/sharings", token, "url", url, "content", content));
    }
}
