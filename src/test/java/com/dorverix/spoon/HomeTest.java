/*
 * Drives the home tab of a freshly built TabbarActivity against the test server: each test signs a
 * user in, seeds sharings through share, then builds the screen with home(). The fragment loads
 * its data off the main thread, so the tests poll its fields with waitFor rather than asserting at
 * once. Taps go through click, which runs the main looper around each one. Screens the taps open
 * are read back from Robolectric's queue of started intents, one per launch and in launch order.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the home timeline, its help panel and buttons, the collect dialog and the scanner. */
public class HomeTest extends ScreenTestCase {

    /**
     * Set by home() and used afterwards to read the intents the home fragment starts, so it only
     * holds the current screen once home() has run in the same test.
     */
    private TabbarActivity tabbar;

    private HomeFragment home() {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // already attached to R.id.container when it is looked up.
        tabbar = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        return (HomeFragment) tabbar.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void timelinePages() throws Exception {
        String alice = signIn("alice");
        for (int i = 0; i < 30; i++) {
            share(alice, "http://a.example/" + i, "");
        }
        final HomeFragment home = home();
        // Thirty sharings are seeded but the first load is expected to hold 24, newest first, so
        // row 0 is the thirtieth share, whose URL ends in 29.
        waitFor(() -> home.mData.size() == 24);
        assertEquals("http://a.example/29", home.mData.get(0).getResource().getUrl());
        // A non-refresh request appends the next page: 24 already loaded plus the remaining 6
        // gives 30.
        home.requestData(false);   // pull up
        waitFor(() -> home.mData.size() == 30);
        // Once the timeline has rows the help panel is hidden, and the toolbar shows the signed-in
        // nickname.
        assertEquals(View.GONE, home.helpLayout.getVisibility());
        assertEquals("alice", home.toolbarTitleTextView.getText().toString());
    }

    @Test
    public void emptyTimelineShowsHelpPanelAndButtons() throws Exception {
        signIn("alice");
        final HomeFragment home = home();
        // With no sharings the help panel turns visible only after the empty load returns, hence
        // the wait.
        waitFor(() -> home.helpLayout.getVisibility() == View.VISIBLE);
        int[] tutorials = {R.id.home_tutorial_pc, R.id.home_tutorial_shaozi, R.id.home_tutorial_wechat};
        String[] images = {"pc", "shaozi", "wechat"};
        // tutorials[i] pairs with images[i]; getNextStartedActivity removes each intent as it is
        // read, so every pass checks only the launch made by its own tap.
        for (int i = 0; i < 3; i++) {
            click(home.getView().findViewById(tutorials[i]));
            Intent intent = shadowOf(tabbar).getNextStartedActivity();
            assertEquals(ImageScrollActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(images[i], intent.getStringExtra("image"));
        }
        click(home.getView().findViewById(R.id.add_friends_button));
        Intent friends = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), friends.getComponent().getClassName());
        // The friends button opens the user list in its new-friends mode.
        assertEquals(UserListActivity.UserListMode.UserListModeNewFriends, friends.getSerializableExtra("mode"));
    }

    @Test
    public void collectDialogConfirmScanAndScannedUrl() throws Exception {
        signIn("alice");
        HomeFragment home = home();
        click(home.getView().findViewById(R.id.collect_button));
        // The collect button shows a dialog; getLatestDialog returns the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("http://c.example/x");
        // Confirm passes the typed text on unchanged as the "url" extra of CollectActivity.
        click(dialog.findViewById(R.id.dialog_btn_confirm));
        Intent collect = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://c.example/x", collect.getStringExtra("url"));

        // Each tap opens a new dialog, so the latest one is fetched again before its scan button
        // is pressed.
        click(home.getView().findViewById(R.id.collect_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_scan));
        Intent scan = shadowOf(tabbar).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());

        // The camera's decoder hands its text to the scanner screen.
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        // Text with no URL in it only raises a toast, and the scanner stays open for another try.
        scanner.handleResult(new Result("只是文字", null, null, BarcodeFormat.QR_CODE));
        assertEquals("未找到合法URL", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // A URL inside other text is extracted on its own, passed with from="scan", and the
        // scanner then finishes.
        scanner.handleResult(new Result("扫一扫 http://s.example/y", null, null, BarcodeFormat.QR_CODE));
        Intent scanned = shadowOf(scanner).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), scanned.getComponent().getClassName());
        assertEquals("http://s.example/y", scanned.getStringExtra("url"));
        assertEquals("scan", scanned.getStringExtra("from"));
        assertTrue(scanner.isFinishing());
    }
}
