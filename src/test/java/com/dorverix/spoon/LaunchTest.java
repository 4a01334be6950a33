/*
 * Checks the two routes out of SplashActivity and the pages of GuideActivity. With no saved token
 * the splash opens the guide. With a token it loads the current user first and then opens the tab
 * bar. The guide test walks the pager's six pages, the back buttons on two of them, and the land
 * page's buttons, signed out and then signed in.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dorverix.spoon.util.Util;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 and 2: the launch screen's two routes, and the guide's pages and buttons. */
public class LaunchTest extends ScreenTestCase {

    @Test
    public void loggedOutOpensGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper's clock forward 1.5 seconds runs whatever the splash has
        // scheduled for later, after which it has started the guide and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(GuideActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedTokenLoadsMeAndOpensTabbar() throws Exception {
        String token = server.signup("alice", "alice@example.com", "secret");
        // commit() writes the preference before it returns, so the token is already stored when
        // setup() lets the splash read it.
        MyApplication.getInstance().getSharedPreferences().edit().putString("token", token).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The profile request completes asynchronously; the extra 500 ms of looper time lets the
        // navigation that follows the load run.
        waitFor(() -> Util.currentUser != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("alice", Util.currentUser.getNickname());
        assertEquals(TabbarActivity.class.getName(), started(splash));
    }

    private static View page(GuideActivity guide, int position) {
        // FragmentPagerAdapter creates a page only when the pager reaches it and the looper runs.
        // It tags that page "android:switcher:<pager id>:<position>", so the lookup works only
        // after the move and the idle.
        guide.viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = guide.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.guide_view_pager + ":" + position);
        return page.getView();
    }

    @Test
    public void guidePagesBackButtonsAndLandPage() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) guide.viewPager.getAdapter();
        // Six pages: TutorialFragment for positions 0 to 2, each given its own position as
        // ARG_PAGE, then the fav, PC and land pages.
        assertEquals(6, pages.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, pages.getItem(i).getArguments().getInt(TutorialFragment.ARG_PAGE));
        }
        assertTrue(pages.getItem(3) instanceof GuideFavFragment && pages.getItem(4) instanceof GuidePcFragment
                && pages.getItem(5) instanceof GuideLandFragment);

        // Each back button moves the pager exactly one page back: from 3 to 2, and from 4 to 3.
        click(page(guide, 3).findViewById(R.id.back_btn));
        assertEquals(2, guide.viewPager.getCurrentItem());
        click(page(guide, 4).findViewById(R.id.back_btn));
        assertEquals(3, guide.viewPager.getCurrentItem());

        View land = page(guide, 5);
        // Signed out, the land page hides go-on and offers only login and signup.
        assertEquals(View.GONE, land.findViewById(R.id.go_on_btn).getVisibility());
        click(land.findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), started(guide));
        click(land.findViewById(R.id.signup_btn));
        assertEquals(SignupActivity.class.getName(), started(guide));

        // Logged in, the land page offers to continue into the tab bar.
        signIn("alice");
        // A new GuideActivity is built after signIn, so its land page is created with a user
        // signed in.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View goOn = page(again, 5).findViewById(R.id.go_on_btn);
        assertEquals(View.VISIBLE, goOn.getVisibility());
        click(goOn);
        assertEquals(TabbarActivity.class.getName(), started(again));
    }
}
