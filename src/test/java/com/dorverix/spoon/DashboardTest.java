/*
 * Checks the profile tab of the tab bar and push registration. The first test seeds the server
 * with a follow, a clicked sharing of bob's, a backdated sharing of alice's and a favourites
 * folder, then walks the tab's cells. Default-folder and privacy changes must reach both the
 * server defaults and the local UserDefaults. The recent and trash cells open
 * CommonSharingActivity lists that are edited in place. Sign-out must finish the tab bar, open
 * login and drop the token. The second test expects exactly one push id per user however many tab
 * bars start, and none after sign-out, with RestClient.hasRegisteredJPush following that state.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 and 22: the dashboard tab, and push registration from the tab bar. */
public class DashboardTest extends ScreenTestCase {

    /**
     * Looks up detail_tv inside the given cell's view, since every cell uses the same child id.
     */
    private static String detail(Activity activity, int cell) {
        return ((TextView) activity.findViewById(cell).findViewById(R.id.detail_tv)).getText().toString();
    }

    /** Opens the list a dashboard cell starts, checks its title and waits for its only row, a sharing of that user. */
    private RecyclerView list(Intent intent, String title, final String nickname) throws Exception {
        // Builds the list from the intent the cell started, so that intent's extras decide what
        // the list loads.
        CommonSharingActivity list = Robolectric.buildActivity(CommonSharingActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // The rows live in the UltimateRecyclerView's inner mRecyclerView.
        final RecyclerView rows = ((UltimateRecyclerView) list.findViewById(R.id.recycler_view)).mRecyclerView;
        // Waits until there is exactly one row and its user name matches; a row from another user
        // keeps it waiting.
        waitFor(() -> rows.getChildCount() == 1
                && ((TextView) rows.getChildAt(0).findViewById(R.id.user_name)).getText().toString().equals(nickname));
        return rows;
    }

    @Test
    public void cellsSettingsListsAndSignOut() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        String alice = signIn("alice");
        server.call("POST", "/users/bob/follow", alice);
        // Reloads Util.currentUser from /me after the follow and before the tab is built, so it
        // carries the follow made above.
        Util.currentUser = new User(server.call("GET", "/me", alice).getJSONObject("user"));
        Sharing seen = share(bob, "http://b.example/1", "seen");
        // This click is what makes bob's sharing the single row of the recent list.
        server.call("POST", "/sharings/" + seen.getId() + "/click", alice);
        Sharing old = share(alice, "http://a.example/old", "old");
        // Backdates alice's sharing by 30 days, 30 × 24 × 3600 × 1000 = 2,592,000,000 ms. The 30L
        // keeps the product in long arithmetic, since it exceeds the int range. This sharing then
        // appears as the trash list's only row.
        server.setCreatedAt(old.getId(), new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        JSONObject tech = server.call("POST", "/favourites", alice, "name", "技术");

        final TabbarActivity activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        click(activity.findViewById(R.id.tabitem5));
        assertEquals("alice@example.com", detail(activity, R.id.email_cell));
        assertEquals("关注（1）", ((TextView) activity.findViewById(R.id.following_cell).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("V1.0", detail(activity, R.id.version_cell));
        assertEquals("未读列表", detail(activity, R.id.default_fav_cell));

        click(activity.findViewById(R.id.default_fav_cell));
        // The default-folder cell starts the folder list for a result, in choose mode. Answering
        // it with the tech folder must update both the cell and the server defaults.
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("choose", choose.getStringExtra("mode"));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("fav", org.parceler.Parcels.wrap(new Favourites(tech))));
        waitFor(() -> detail(activity, R.id.default_fav_cell).equals("技术"));
        assertEquals("技术", server.call("GET", "/defaults", alice).getJSONObject("default_fav").getString("name"));
        // Toggling privacy is checked three ways: on the cell, in the server defaults and in the
        // locally kept UserDefaults.
        click(activity.findViewById(R.id.toggle_default_privacy));
        waitFor(() -> detail(activity, R.id.toggle_default_privacy).equals("私密"));
        assertTrue(server.call("GET", "/defaults", alice).getBoolean("default_privacy") && UserDefaults.getUserDefaults().getPrivacy());

        click(activity.findViewById(R.id.feedback_cell));
        // Feedback is sent through a chooser. The mail intent is the EXTRA_INTENT inside it, and
        // the scheme-specific part of its data is the address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        click(activity.findViewById(R.id.update_cell));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.help_cell));
        assertEquals(HomeTutorialActivity.class.getName(), started(activity));

        click(activity.findViewById(R.id.recent_cell));
        // Row 0 of the recent list is bob's sharing, and it shows no privacy icon.
        View recent = list(shadowOf(activity).getNextStartedActivity(), "浏览记录", "bob").getChildAt(0);
        assertEquals(View.INVISIBLE, recent.findViewById(R.id.privacy_icon).getVisibility());
        click(recent.findViewById(R.id.collect_button));
        // The row's context is the list activity, so the collect start is read from that activity
        // and not from the tab bar.
        Intent collect = shadowOf((Activity) recent.getContext()).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals("http://b.example/1", collect.getStringExtra("url"));
        click(activity.findViewById(R.id.trash_cell));
        final RecyclerView trash = list(shadowOf(activity).getNextStartedActivity(), "回收站", "alice");
        // change_btn opens a dialog whose view is the EditText itself; confirming it saves the new
        // content.
        click(trash.getChildAt(0).findViewById(R.id.change_btn));
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(note).getView()).setText("备注");
        click(note.getButton(AlertDialog.BUTTON_POSITIVE));
        // Polls the server's trash list, because the edit answers asynchronously.
        waitFor(() -> server.call("GET", "/trash", alice).getJSONArray("sharings").getJSONObject(0).getString("content").equals("备注"));
        click(trash.getChildAt(0).findViewById(R.id.sharing_type));
        // Tapping the type icon toggles the sharing's privacy. The drawable switching to
        // cell_private_button shows the change took effect.
        waitFor(() -> shadowOf(((ImageView) trash.getChildAt(0).findViewById(R.id.sharing_type)).getDrawable()).getCreatedFromResId() == R.mipmap.cell_private_button);
        // Deleting from trash removes the row and leaves alice with no sharings at all.
        click(trash.getChildAt(0).findViewById(R.id.delete_btn));
        waitFor(() -> trash.getChildCount() == 0);
        assertEquals(0, server.call("GET", "/sharings?nickname=alice", alice).getInt("total"));

        click(activity.findViewById(R.id.signout));
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(activity));
        // Sign-out removes the token key entirely rather than leaving it blank.
        assertFalse(MyApplication.getInstance().getSharedPreferences().contains("token"));
    }

    @Test
    public void tabBarRegistersPushOnceAndSignOutUnregisters() throws Exception {
        signIn("alice");
        // The registration id reported under Robolectric is the one the server must hold for
        // alice.
        final String id = JPushInterface.getRegistrationID(MyApplication.getInstance());
        TabbarActivity activity = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        // Registration finishes after setup; the static flag turning true marks it done.
        waitFor(() -> RestClient.hasRegisteredJPush);
        // A second tab bar is started, and the server must still list only the one id.
        Robolectric.buildActivity(TabbarActivity.class).setup();
        assertEquals(Collections.singletonList(id), server.getPushIds("alice"));

        click(activity.findViewById(R.id.tabitem5));
        click(activity.findViewById(R.id.signout));
        waitFor(activity::isFinishing);
        assertEquals(Collections.emptyList(), server.getPushIds("alice"));
        // Sign-out unregisters the id on the server and also clears the static flag.
        assertFalse(RestClient.hasRegisteredJPush);
    }
}
