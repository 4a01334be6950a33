/*
 * Tests the screens, receivers and the update service that are entered only through their own
 * intents; each is built directly with Robolectric from an explicit intent. ShadowPlatform
 * replaces Platform.share, because Config instruments the cn.sharesdk.framework package. Instead
 * of sharing, it appends "<platform name> <url>" to the static shares list, which tests clear
 * before the step they check. text and item read a label and bind one recycler row. field builds
 * an ExploreFieldModel through its generated Parcelable, and the server seeds users, sharings and
 * files.
 */
package com.dorverix.spoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import com.dorverix.spoon.model.ExploreFieldModel;
import com.dorverix.spoon.model.ExploreFieldModel$$Parcelable;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.UpdateVersionService;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the screens and handlers that only their own intents start. */
@Config(shadows = OtherScreensTest.ShadowPlatform.class, instrumentedPackages = "cn.sharesdk.framework")
public class OtherScreensTest extends ScreenTestCase {

    /** Records what reaches the ShareSDK stand-in. */
    @Implements(Platform.class)
    public static class ShadowPlatform {
        /**
         * Static, so it outlives a single test and every Platform instance; nothing here clears it
         * except the explicit clear() calls.
         */
        static final List<String> shares = new ArrayList<>();
        /**
         * Robolectric injects the Platform whose share was called, so the record carries that
         * platform's name.
         */
        @RealObject Platform platform;

        @Implementation
        protected void share(Platform.ShareParams params) throws Exception {
            // ShareParams keeps its entries in the private map "values", read by reflection to
            // take the "url" entry. The real share never runs.
            Field values = Platform.ShareParams.class.getDeclaredField("values");
            values.setAccessible(true);
            shares.add(platform.getName() + " " + ((Map) values.get(params)).get("url"));
        }
    }

    /**
     * Used as the context of the explicit intents that start each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of an UltimateRecyclerView, bound as the list binds it. */
    private static View item(UltimateRecyclerView list, int i) {
        // Creates and binds a brand-new holder for position i, so the result reflects the
        // adapter's current data even before any layout pass. Each call returns a new view.
        RecyclerView.Adapter adapter = list.mRecyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.mRecyclerView, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    @Test
    public void helpMenuOpensWebPagesAndTexts() throws Exception {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        // The help URLs come from the server; waiting until the first one starts with the server's
        // base URL, with /api/v2 swapped for /files/, means they have arrived.
        waitFor(() -> activity.urls.get(0).startsWith(server.baseUrl().replace("/api/v2", "/files/")));
        int[] webCells = {R.id.cell_1, R.id.cell_2, R.id.cell_3, R.id.cell_5, R.id.cell_6};
        String[] webTitles = {"如何收藏?", "私密收藏", "修改收藏", "公开->私密", "管理收藏夹"};
        for (int i = 0; i < webCells.length; i++) {
            click(activity.findViewById(webCells[i]));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(webTitles[i], page.getStringExtra("title"));
            // The first four web cells (i = 0 to 3) must point at help1.html to help4.html under
            // that files path, and the fifth at an external page.
            assertTrue(page.getStringExtra("url"), i < 4 ? page.getStringExtra("url").endsWith("/files/help" + (i + 1) + ".html")
                    : page.getStringExtra("url").startsWith("http://mp.weixin.qq.com/"));
        }
        int[] textCells = {R.id.cell_7, R.id.cell_8, R.id.cell_9, R.id.cell_10, R.id.cell_11};
        String[] textTitles = {"未读列表的作用", "近期活动的作用", "追！追！追！的作用", "买买买！的作用", "如何添加好友？"};
        for (int i = 0; i < textCells.length; i++) {
            click(activity.findViewById(textCells[i]));
            // Each text cell's intent is used to build HelpDetailActivity, which must show the
            // expected title and a non-empty body.
            HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals(textTitles[i], detail.help_title.getText().toString());
            assertTrue(detail.help_detail.getText().length() > 0);
        }
    }

    private ExploreFieldModel field(String id, String name) {
        Parcel parcel = Parcel.obtain();
        // The values are written in the order the generated ExploreFieldModel$$Parcelable reads
        // them: a leading int 1, then name, two nulls, id and an image URL on the server.
        parcel.writeInt(1);
        for (String value : new String[]{name, null, null, id, server.baseUrl() + "/" + id + ".png"}) {
            parcel.writeString(value);
        }
        // Rewinds the parcel; without this, reading would start at the end of what was just
        // written.
        parcel.setDataPosition(0);
        return new ExploreFieldModel$$Parcelable(parcel).getParcel();
    }

    @Test
    public void fieldGridOpensTheFieldsSharings() throws Exception {
        String bob = server.signup("bob", "bob@example.com", "secret");
        share(bob, "http://tech.example/a", "");
        // Two sharings on different hosts; the "tech" field is expected to list only the one from
        // tech.example.
        share(bob, "http://food.example/b", "");
        ArrayList<ExploreFieldModel> fields = new ArrayList<>(Arrays.asList(field("tech", "科技"), field("food", "美食")));
        FieldListActivity activity = Robolectric.buildActivity(FieldListActivity.class,
                new Intent(app, FieldListActivity.class).putExtra("fields", Parcels.wrap(fields))).setup().get();
        GridView grid = activity.fields_gv;
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("科技", text(cell, R.id.field_name));

        click(cell);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The grid cell opens CommonSharingActivity in mode FIRLDS; the test then builds that
        // screen from the same intent.
        assertEquals(CommonSharingActivity.SharingMode.FIRLDS, next.getSerializableExtra("mode"));
        CommonSharingActivity list = Robolectric.buildActivity(CommonSharingActivity.class, next).setup().get();
        UltimateViewAdapter adapter = (UltimateViewAdapter) list.ultimateRecyclerView.getAdapter();
        waitFor(() -> adapter.getAdapterItemCount() > 0);
        // The toolbar title is the field name followed by " · 领域".
        assertEquals("科技 · 领域", list.toolbar_title.getText().toString());
        assertEquals(1, adapter.getAdapterItemCount());
        assertEquals("http://tech.example/a", text(item(list.ultimateRecyclerView, 0), R.id.resource_description));
    }

    @Test
    public void newFriendsGroupsSearchFollowCancelAndProfile() throws Exception {
        String alice = signIn("alice");
        server.signup("bob", "bob@example.com", "secret");
        server.signup("carol", "carol@example.com", "secret");
        NewFriendActivity activity = Robolectric.buildActivity(NewFriendActivity.class,
                new Intent(app, NewFriendActivity.class)).setup().get();
        UltimateRecyclerView list = activity.ultimateRecyclerView;
        // Before any search the list holds one group row, whose user_ll lists both new users, bob
        // first and carol second.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View group = item(list, 0);
        assertEquals("推荐好友", text(group, R.id.title));
        ViewGroup groupUsers = (ViewGroup) group.findViewById(R.id.user_ll);
        assertEquals(2, groupUsers.getChildCount());
        assertEquals("bob", text(groupUsers.getChildAt(0), R.id.user_name));
        click(groupUsers.getChildAt(1));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("carol", ((User) Parcels.unwrap(profile.getParcelableExtra("user"))).getNickname());

        // The search field is tapped before typing. The query "car" must leave one result row,
        // carol's, with its more_button hidden.
        click(activity.search_et);
        activity.search_et.setText("car");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && item(list, 0).findViewById(R.id.nickname_tv) != null);
        View row = item(list, 0);
        assertEquals("carol", text(row, R.id.nickname_tv));
        assertEquals(View.GONE, row.findViewById(R.id.more_button).getVisibility());
        click(row.findViewById(R.id.relationship_button));
        // The app's own answer must have set the followed icon before the next tap unfollows.
        waitFor(() -> server.call("GET", "/users/alice/followings", alice).getJSONArray("users").length() == 1
                && shadowOf(((ImageView) item(list, 0).findViewById(R.id.relationship_button)).getDrawable())
                .getCreatedFromResId() == R.mipmap.user_list_followed);
        // The second tap on the same bound row unfollows, and the server's following list drops
        // back to 0.
        click(row.findViewById(R.id.relationship_button));
        waitFor(() -> server.call("GET", "/users/alice/followings", alice).getJSONArray("users").length() == 0);

        // Cancel returns the list to the group row and shows hinht_ll; the search field stays
        // focusable afterwards.
        click(activity.cancel_search);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && item(list, 0).findViewById(R.id.user_ll) != null);
        assertEquals(View.VISIBLE, activity.hinht_ll.getVisibility());
        click(activity.search_et);
        assertTrue(activity.search_et.isFocusable());
    }

    @Test
    public void notificationTabsShowUnreadStars() throws Exception {
        String alice = signIn("alice");
        String bob = server.signup("bob", "bob@example.com", "secret");
        share(bob, "http://a.example/", "@alice look");
        String mine = share(alice, "http://b.example/", "").getId();
        server.call("POST", "/sharings/" + mine + "/comment", bob, "content", "nice");
        org.robolectric.android.controller.ActivityController<NotificationActivity> controller =
                Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).create();
        NotificationActivity activity = controller.get();
        waitFor(() -> activity.pagerAdapter.getPageTitle(0).toString().endsWith("*"));
        assertEquals("评论*", activity.pagerAdapter.getPageTitle(1));
        assertEquals("感谢", activity.pagerAdapter.getPageTitle(2));

        // Once the activity is visible, the tab strip's first child holds one view per tab.
        // Tapping the comment tab clears its star and leaves commentFragment in comment mode.
        controller.start().resume().visible();
        ViewGroup tabs = (ViewGroup) activity.tabs.getChildAt(0);
        assertEquals("@我的*", ((TextView) tabs.getChildAt(0)).getText().toString());
        click(tabs.getChildAt(1));
        assertEquals("评论", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(SharingNotificationFragment.MessageMode.MessageModeComment, activity.commentFragment.mode);
    }

    @Test
    public void bindWeixinNumberCopyVideoAndShare() throws Exception {
        String token = signIn("alice");
        BindWeixinActivity activity = Robolectric.buildActivity(BindWeixinActivity.class,
                new Intent(app, BindWeixinActivity.class)).setup().get();
        // The number is fetched asynchronously; the wait ends once it shows the expected "spoon"
        // prefix.
        waitFor(() -> activity.wechat_number_tv.getText().toString().startsWith("spoon"));

        click(activity.findViewById(R.id.copy_weixin_number));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.weixinNumber, clipboard.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no messaging app installed, the open button only toasts; the dialog is gone after
        // one more second of looper time.
        click(dialog.findViewById(R.id.open_weichat));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());

        // Robolectric's MediaPlayer needs media info for every source before it can play; here
        // that is 1000 ms long with no preparation delay. Tapping the video overlay hides it
        // again.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(activity.findViewById(R.id.play_video_btn));
        assertEquals(View.VISIBLE, activity.video_ll.getVisibility());
        click(activity.video_ll);
        assertEquals(View.GONE, activity.video_ll.getVisibility());

        // With the token removed, binding only asks the user to log in. With the token restored,
        // it shares a bind URL that carries that token through the platform named Wechat.
        MyApplication.getInstance().getSharedPreferences().edit().remove("token").commit();
        click(activity.findViewById(R.id.to_bind));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        MyApplication.getInstance().getSharedPreferences().edit().putString("token", token).commit();
        ShadowPlatform.shares.clear();
        click(activity.findViewById(R.id.to_bind));
        assertEquals(Arrays.asList("Wechat https://bookmark-app.example/weixinbot/bind?token=" + token), ShadowPlatform.shares);
    }

    @Test
    public void settingsCachePushAndShortcut() throws Exception {
        // Glide and its disk cache are process-wide singletons: drop those an earlier test made for its
        // own cache folder.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The disk cache wrapper is also held in a static field; clearing it makes the next one
        // open on the folder prepared below.
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        // image_manager_disk_cache is Glide's default disk cache folder under getCacheDir(); one
        // 2048-byte file there should make the settings row show Formatter's text for 2048 bytes.
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        File image = new File(cache, "image.0");
        Files.write(image.toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        TextView size = (TextView) activity.clean_cell.findViewById(R.id.detail_tv);
        waitFor(() -> size.getText().toString().equals(Formatter.formatFileSize(app, 2048)));

        // Cleaning deletes the cached file in the background, and the row then reads "0.00MB".
        click(activity.clean_cell);
        waitFor(() -> !image.exists());
        assertEquals("0.00MB", size.getText().toString());

        click(activity.receive_notification);
        // Each tap on receive_notification flips push between stopped and resumed.
        assertTrue(JPushInterface.isPushStopped(app));
        click(activity.receive_notification);
        assertFalse(JPushInterface.isPushStopped(app));

        // The shortcut check compares against the stored value, so the test holds whatever state
        // earlier tests left.
        boolean shortcut = UserDefaults.getUserDefaults().isShortcutEnabled();
        click(activity.shortcut_collect);
        assertEquals(!shortcut, UserDefaults.getUserDefaults().isShortcutEnabled());
    }

    @Test
    public void pushReceiverOpensRegistersAndShares() throws Exception {
        signIn("alice");
        // Push is initialized before any broadcast. An opened notification starts SplashActivity
        // on the application, with the JSON extra passed through unchanged.
        JPushInterface.init(app);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("{\"id\":1}", splash.getStringExtra(JPushInterface.EXTRA_EXTRA));

        app.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE));
        // A connection change leads to the device's registration ID being sent to the server for
        // alice; the test polls until it appears.
        waitFor(() -> server.getPushIds("alice").contains(JPushInterface.getRegistrationID(app)));

        ShadowPlatform.shares.clear();
        // The received notification's extra is a JSON string whose "social" value is itself JSON
        // text, giving the platform and URL to share.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA,
                new JSONObject().put("social", new JSONObject().put("platform", "wechat").put("url", "http://a.example/").toString()).toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Wechat http://a.example/"), ShadowPlatform.shares);
    }

    @Test
    public void updateServiceDownloadsTheApkWithNotifications() throws Exception {
        String url = server.putFile("spoon.apk", new byte[200000]);
        // The service is started with startId 1 and the served file's URL as "apkUrl"; the
        // download runs off the main thread.
        UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class, new Intent().putExtra("apkUrl", url)).create().startCommand(0, 1).get();
        File apk = new File(Environment.getExternalStorageDirectory(), "shaoZi.apk");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        java.util.List<String> titles = new java.util.ArrayList<>();
        // The loop waits up to 10 seconds. It runs one main-looper task at a time and records
        // notification 556's title after each, stopping once the finished title appears; the 5 ms
        // sleep lets the download thread make progress.
        for (long end = System.currentTimeMillis() + 10000; !titles.contains("下载完成") && System.currentTimeMillis() < end; Thread.sleep(5)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                titles.add(notifications.getNotification(556).extras.getString(Notification.EXTRA_TITLE));
            }
        }
        assertEquals("正在下载", titles.get(0));
        Notification done = notifications.getNotification(556);
        // The whole file lands in external storage as shaoZi.apk, the last notification has a
        // content intent, and the service stops itself.
        assertEquals(200000, apk.length());
        assertTrue(done.contentIntent != null);
        assertTrue(shadowOf(service).isStoppedBySelf());

        UpdateVersionService restarted = Robolectric.buildService(UpdateVersionService.class).create().get();
        // Started with a null intent, a new service posts the failure text on the same
        // notification ID 556 and stops itself.
        restarted.onStartCommand(null, 0, 2);
        assertEquals("文件下载失败", notifications.getNotification(556).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
