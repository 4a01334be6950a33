/*
 * Checks the tab bar and the clipboard quick-collect panel of TabbarActivity. The first test waits
 * for badges on tabs 2 and 4 and for the default favourites name. It then taps every tab, checking
 * that labels, colours, icons and the visible fragment follow the selection, and that re-tapping a
 * list tab reloads it. The second test puts URLs on the clipboard and follows the panel through
 * collecting and being shown again.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.spoon.model.UserDefaults;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5 and 9: the tab bar, and the quick-collect panel for a URL on the clipboard. */
public class TabbarTest extends ScreenTestCase {

    /**
     * Returns the first fragment of that class in the manager, or null when none has been added
     * yet.
     */
    private static <T extends Fragment> T fragment(TabbarActivity tabbar, Class<T> type) {
        for (Fragment f : tabbar.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * Tab ids are looked up by name and are 1-based: tab(tabbar, 1) resolves tabitem1.
     */
    private static View tab(TabbarActivity tabbar, int i) {
        return tabbar.findViewById(tabbar.getResources().getIdentifier("tabitem" + i, "id", tabbar.getPackageName()));
    }

    @Test
    public void fiveTabsBadgesDefaultsAndRetapRefresh() throws Exception {
        String alice = signIn("alice");
        String bob = server.signup("bob", "bob@example.com", "secret");
        // Bob's sharing contains "@alice", addressing the signed-in user.
        share(bob, "http://b.example/1", "@alice 看看");
        share(alice, "http://a.example/1", "");
        final TabbarActivity tabbar = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        waitFor(() -> tabbar.findViewById(R.id.tabitem_dot2).getVisibility() == View.VISIBLE
                && tabbar.findViewById(R.id.tabitem_dot4).getVisibility() == View.VISIBLE);
        waitFor(() -> "未读列表".equals(UserDefaults.getUserDefaults().getDefault_favourites_name()));

        Class<?>[] screens = {HomeFragment.class, MessageFragment.class, MySharingsFragment.class, ExploreFragment.class, DashboardFragment.class};
        String[] labels = {"首页", "消息", "收藏", "发现", "我"};
        int selected = tabbar.getResources().getColor(R.color.tabbar_selected);
        // For a 0-based i, the ids are tabitem(i+1), tabitem_text(i+1) and tabitem_image(i+1),
        // while the icon mipmaps use i itself. With i = 2, tabitem3 is tapped, tabitem_text3 must
        // be in tabbar_selected, and tabitem_image3 must show tabbar_item_selected_2.
        for (int i = 0; i < 5; i++) {
            synchronized (server) {   // the message tab asks for its counts before its page is shown
                click(tab(tabbar, i + 1));
            }
            for (int j = 0; j < 5; j++) {
                TextView label = (TextView) tabbar.findViewById(tabbar.getResources().getIdentifier("tabitem_text" + (j + 1), "id", tabbar.getPackageName()));
                assertEquals(labels[j], label.getText().toString());
                assertEquals(i == j, label.getCurrentTextColor() == selected);
                ImageView icon = (ImageView) tabbar.findViewById(tabbar.getResources().getIdentifier("tabitem_image" + (j + 1), "id", tabbar.getPackageName()));
                assertEquals(tabbar.getResources().getIdentifier((i == j ? "tabbar_item_selected_" : "tabbar_item_unselected_") + j, "mipmap", tabbar.getPackageName()),
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                Fragment screen = fragment(tabbar, (Class<? extends Fragment>) screens[j]);
                // Each screen's fragment must be visible exactly when its tab is selected; a
                // fragment not yet created counts as not visible.
                assertEquals(i == j, screen != null && screen.isVisible());
            }
        }
        // After every tab has been visited, both badges are cleared.
        assertEquals(View.INVISIBLE, tabbar.findViewById(R.id.tabitem_dot2).getVisibility());
        assertEquals(View.INVISIBLE, tabbar.findViewById(R.id.tabitem_dot4).getVisibility());

        // Tapping the selected tab reloads home, my sharings and explore.
        int[] tabs = {1, 3, 4};
        Class<?>[] lists = {HomeFragment.class, MySharingsFragment.class, ExploreFragment.class};
        // The loop above visited every tab, so all three fragments exist here. The first tap
        // selects the tab, and a new sharing is then made on the server. The second tap on the
        // already selected tab must reload, making the new URL the first item.
        for (int k = 0; k < 3; k++) {
            final SharingFragment list = (SharingFragment) fragment(tabbar, (Class<? extends Fragment>) lists[k]);
            click(tab(tabbar, tabs[k]));
            final String url = "http://a.example/more" + k;
            share(alice, url, "");
            click(tab(tabbar, tabs[k]));
            waitFor(() -> list.mData.size() > 0 && url.equals(list.mData.get(0).getResource().getUrl()));
        }
    }

    @Test
    public void clipboardUrlShowsQuickCollectOnce() throws Exception {
        signIn("alice");
        // The clip holds a URL after other words, and the panel is expected to show only the URL.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "看看这个 http://q.example/x"));
        ActivityController<TabbarActivity> controller = Robolectric.buildActivity(TabbarActivity.class).setup();
        TabbarActivity tabbar = controller.get();
        QuickCollectFragment panel = tabbar.quickCollectFragment;
        assertTrue(panel.isVisible());
        assertEquals("http://q.example/x", ((TextView) panel.getView().findViewById(R.id.url_tv)).getText().toString());

        click(panel.getView().findViewById(R.id.collect));
        Intent collect = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://q.example/x", collect.getStringExtra("url"));
        assertEquals("quick_collect_view", collect.getStringExtra("from"));
        // Collecting hides the panel but keeps the same fragment, which the next step uses again.
        assertTrue(panel.isHidden());

        // A second URL shows in the same panel, and collecting takes that one.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://q.example/y"));
        // Pausing and resuming is what makes the activity look at the clipboard again here.
        controller.pause().resume();
        click(panel.getView().findViewById(R.id.collect));
        assertEquals("http://q.example/y", shadowOf(tabbar).getNextStartedActivity().getStringExtra("url"));

        // The same URL is not offered again.
        assertNull(Robolectric.buildActivity(TabbarActivity.class).setup().get().quickCollectFragment);
    }
}
