/*
 * Hosts the app's five-tab main screen. Tab clicks go through setTabbarSelection, which restyles
 * the bar via setupUI and, in one fragment transaction, hides every page created so far and adds
 * or shows the chosen one. Pages are built on their first visit and kept afterwards. Each resume
 * polls the service for badge counts and user defaults, and checks the clipboard for a new URL to
 * offer in a quick-collect panel. The panel hides after five seconds, on collect, or when the
 * activity pauses.
 */
package com.dorverix.spoon;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.MyClipboardManager;
import com.dorverix.spoon.util.RestClient;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TabbarActivity extends BaseActivity {
    private static final String TAG = "TabbarActivity";
    /**
     * Starts at -1, which matches no tab, so the first setTabbarSelection(0) from onCreate takes
     * the building branch rather than the refresh branch.
     */
    private int mCurrentSelectedIndex = -1;

    private DashboardFragment dashboardFragment;
    /**
     * Created by onResume the first time a clipboard URL is offered and null until then, which
     * hideQuickCollect checks.
     */
    protected QuickCollectFragment quickCollectFragment;
    private ExploreFragment exploreFragment;
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private MySharingsFragment mySharingsFragment;

    /**
     * These dots mark the second and fourth tabs. onResume sets them from badge counts, and
     * opening the matching tab clears them.
     */
    private View messageDot;
    private View exploreDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbar);
        setupTabbar();

        setTabbarSelection(0);

        RestClient.registerJPushID(this);

        // 检测更新
        UmengUpdateAgent.update(this);
    }

    /**
     * The views tabitem1 to tabitem5 map to indices 0 to 4, the same numbering that
     * setTabbarSelection and setupUI use.
     */
    protected void setupTabbar() {
        View tabitem1 = findViewById(R.id.tabitem1);
        View tabitem2 = findViewById(R.id.tabitem2);
        View tabitem3 = findViewById(R.id.tabitem3);
        View tabitem4 = findViewById(R.id.tabitem4);
        View tabitem5 = findViewById(R.id.tabitem5);

        tabitem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabbarSelection(0);
            }
        });

        tabitem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabbarSelection(1);
            }
        });

        tabitem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabbarSelection(2);
            }
        });

        tabitem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabbarSelection(3);
            }
        });

        tabitem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabbarSelection(4);
            }
        });

        messageDot = findViewById(R.id.tabitem_dot2);
        exploreDot = findViewById(R.id.tabitem_dot4);
    }

    /**
     * Selecting the tab already shown asks that page to refresh instead of rebuilding it. This
     * happens for tabs 0, 2 and 3, while re-selecting 1 or 4 does nothing. The fragment is not
     * null there because it was created the first time that index was selected.
     */
    protected void setTabbarSelection(int index) {
        if (index == mCurrentSelectedIndex) {
            switch (index) {
                case 0:
                    homeFragment.setRefreshing();
                    break;
                case 2:
                    mySharingsFragment.setRefreshing();
                    break;
                case 3:
                    exploreFragment.setRefreshing();
                    break;
            }
        } else {
            // 清除选中效果以及隐藏所有 fragments
            setupUI(index);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // hide all fragments
            if (homeFragment != null) transaction.hide(homeFragment);
            if (messageFragment != null) transaction.hide(messageFragment);
            if (exploreFragment != null) transaction.hide(exploreFragment);
            if (mySharingsFragment != null) transaction.hide(mySharingsFragment);
            if (dashboardFragment != null) transaction.hide(dashboardFragment);

            switch (index) {
                case 0:
                    // 首页
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        transaction.add(R.id.container, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case 1:
                    // 消息
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                        transaction.add(R.id.container, messageFragment);
                    } else {
                        transaction.show(messageFragment);
                    }
                    // Opening the message tab clears its dot and asks the page to update its
                    // unread state; the explore tab likewise clears its own dot.
                    messageDot.setVisibility(View.INVISIBLE);
                    messageFragment.updateUnreadMessage();
                    break;
                case 2:
                    // 我的分享
                    if (mySharingsFragment == null) {
                        mySharingsFragment = new MySharingsFragment();
                        transaction.add(R.id.container, mySharingsFragment);
                    } else {
                        transaction.show(mySharingsFragment);
                    }
                    break;
                case 3:
                    // 探索
                    if (exploreFragment == null) {
                        exploreFragment = new ExploreFragment();
                        transaction.add(R.id.container, exploreFragment);
                    } else {
                        transaction.show(exploreFragment);
                    }
                    exploreDot.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    // 我
                    if (dashboardFragment == null) {
                        dashboardFragment = new DashboardFragment();
                        transaction.add(R.id.container, dashboardFragment);
                    } else {
                        transaction.show(dashboardFragment);
                        // The dashboard is told to update only when it already exists; a new one
                        // is simply added.
                        dashboardFragment.updateUI();
                    }
                    break;
            }
            transaction.commit();
            // Recorded after commit so the next call can tell a re-tap from a switch.
            mCurrentSelectedIndex = index;
        }
    }

    /**
     * Styles all five tabs as selected or unselected. View ids count from 1 but image names count
     * from 0. For index 2, the view tabitem_image3 gets mipmap tabbar_item_selected_2 and
     * tabitem_text3 gets the selected colour, while the other four tabs get their unselected
     * images and colour.
     */
    protected void setupUI(int index) {
        for (int i = 0; i < 5; i++) {
            int resId = getResources().getIdentifier("tabitem_image" + (i+1), "id", getPackageName());
            ImageView imageView = (ImageView)findViewById(resId);

            int resIdText = getResources().getIdentifier("tabitem_text" + (i+1), "id", getPackageName());
            TextView textView = (TextView)findViewById(resIdText);

            if (i == index) {
                int imageResId = getResources().getIdentifier("tabbar_item_selected_" + (i), "mipmap", getPackageName());
                imageView.setImageResource(imageResId);
                textView.setTextColor(getResources().getColor(R.color.tabbar_selected));
            } else {
                int imageResId = getResources().getIdentifier("tabbar_item_unselected_" + (i), "mipmap", getPackageName());
                imageView.setImageResource(imageResId);
                textView.setTextColor(getResources().getColor(R.color.tabbar_unselected));
            }
        }
    }

    @Override
    protected String activityName() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause keeps the panel from lasting past the screen; onResume then decides
        // again whether to show it.
        hideQuickCollect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Badge counts are read with optInt, which yields 0 for a missing key, so a missing count
        // hides its dot. A failed request leaves both dots as they were.
        RestClient.getApiService().badges(new Callback<Response>() {
            @Override
            public void success(Response response, Response r) {
                JSONObject jsonObject = RestClient.getJSONObject(response);
                if (jsonObject != null) {
                    int message = jsonObject.optInt("message");
                    int explore = jsonObject.optInt("explore");

                    if (message > 0) {
                        messageDot.setVisibility(View.VISIBLE);
                    } else {
                        messageDot.setVisibility(View.INVISIBLE);
                    }

                    if (explore > 0) {
                        exploreDot.setVisibility(View.VISIBLE);
                    } else {
                        exploreDot.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

        // The server's defaults are saved on every resume; a failed request keeps what was saved
        // before.
        RestClient.getApiService().defaults(new Callback<Response>() {
            @Override
            public void success(Response response, Response r) {
                JSONObject jsonObject = RestClient.getJSONObject(response);
                if (jsonObject != null) {
                    UserDefaults.saveUserDefaults(jsonObject);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

        // 监听剪切板读取 URL
        final String url = MyClipboardManager.readFromClipboard(this);
        // The panel appears only for a non-empty URL that differs from the one stored under
        // "lastUrl". That way the same clipboard content is offered once across any number of
        // resumes, and it is stored before the panel is shown.
        if (url.length() > 0) {
            SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
            String lastUrl = sp.getString("lastUrl", "");
            if (!lastUrl.equals(url)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("lastUrl", url);
                editor.commit();

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Set before add/show, which take the animations set so far.
                transaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                if (quickCollectFragment == null) {
                    quickCollectFragment = new QuickCollectFragment();
                    transaction.add(R.id.quick_collect_container, quickCollectFragment);
                } else {
                    transaction.show(quickCollectFragment);
                }
                // The listener is set each time so it captures the current url. Collecting hides
                // the panel first, then opens the collect screen with that URL and a source tag.
                quickCollectFragment.setOnCollectListener(new QuickCollectFragment.OnCollectListener() {
                    @Override
                    public void onCollect() {
                        hideQuickCollect();

                        Intent intent = new Intent(TabbarActivity.this, CollectActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("from", "quick_collect_view");
                        startActivity(intent);
                    }
                });

                quickCollectFragment.setUrl(url);

                transaction.commit();

                // 5s 后自动消失
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideQuickCollect();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Only a panel that exists and is visible gets a hide transaction, so overlapping calls from
     * onPause, the timer and the collect action commit at most one hide while it shows.
     */
    private void hideQuickCollect() {
        if (quickCollectFragment != null && quickCollectFragment.isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(quickCollectFragment);
            transaction.commit();
        }
    }
}
