/*
 * Covers the "my sharings" tab and the explore list, which is shown both inside the tab bar and as
 * ExploreActivity. Only bob shares anything, so alice's own list shows its empty indicator while
 * explore lists one sharing. The buttons of the "my sharings" tab open the favourites and search
 * screens. Explore's toolbar has no navigation icon in the tab bar, but on its own screen its back
 * button finishes the activity.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11: my sharings with its empty indicator and buttons; explore in the tab bar and on its own screen. */
public class MySharingsExploreTest extends ScreenTestCase {

    @Test
    public void mySharingsEmptyAndExploreTab() throws Exception {
        signIn("alice");
        String bob = server.signup("bob", "bob@example.com", "secret");
        share(bob, "http://b.example/1", "");
        final TabbarActivity tabbar = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        // Each tab tap replaces the fragment in R.id.container, so the fragment is fetched after
        // the tap.
        click(tabbar.findViewById(R.id.tabitem3));
        final MySharingsFragment mine = (MySharingsFragment) tabbar.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> mine.emptyIndicator.getVisibility() == View.VISIBLE);
        click(mine.getView().findViewById(R.id.fav_button));
        assertEquals(FavListActivity.class.getName(), started(tabbar));
        click(mine.getView().findViewById(R.id.search_button));
        assertEquals(SearchActivity.class.getName(), started(tabbar));

        click(tabbar.findViewById(R.id.tabitem4));
        final ExploreFragment explore = (ExploreFragment) tabbar.getFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> explore.mData.size() == 1);
        assertNull(explore.toolbar.getNavigationIcon());
    }

    @Test
    public void exploreActivityListsAndGoesBack() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        share(bob, "http://b.example/1", "");
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // On its own screen the fragment sits in R.id.fragment rather than in the tab bar's
        // container.
        final ExploreFragment explore = (ExploreFragment) activity.getFragmentManager().findFragmentById(R.id.fragment);
        waitFor(() -> explore.mData.size() == 1);
        Toolbar toolbar = explore.toolbar;
        // The navigation button is reached only as an ImageButton child of the Toolbar, so every
        // such child is clicked; the expected outcome is that the activity finishes.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
        }
        assertTrue(activity.isFinishing());
    }
}
