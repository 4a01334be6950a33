package com.dorverix.spoon;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dorverix.spoon.util.RestClient;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationActivity extends BaseActivity {

    @Bind(R.id.tabs) PagerSlidingTabStrip tabs;
    @Bind(R.id.pager) ViewPager mViewPager;
    @Bind(R.id.toolbar) Toolbar toolbar;

    NotificationPagerAdapter pagerAdapter;
    SharingNotificationFragment atFragment;
    SharingNotificationFragment commentFragment;
    SharingNotificationFragment thumbupFragment;
    int atUnreadCount = 0;
    int commentUnreadCount = 0;
    int thumbupUnreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new NotificationPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        tabs.setViewPager(mViewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    if (atUnreadCount > 0) {
                        atUnreadCount = 0;
                    }
                } else if (position == 1) {
                    if (commentUnreadCount > 0) {
                        commentUnreadCount = 0;
                    }
                } else if (position == 2) {
                    if (thumbupUnreadCount > 0) {
                        thumbupUnreadCount = 0;
                    }
                }
                tabs.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadUnreadCount();
    }

    public void loadUnreadCount() {
        RestClient.getApiService().messageUnreadCount(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject count = RestClient.getJSONObject(response);
                atUnreadCount = count.optInt("mention_unread");
                commentUnreadCount = count.optInt("comment_unread");
                thumbupUnreadCount = count.optInt("thumbup_unread");
                tabs.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class NotificationPagerAdapter extends FragmentStatePagerAdapter {

        public NotificationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title = "";

            switch (position) {
                case 0:
                    if (atUnreadCount > 0) {
                        title = "@我的*";
                    } else {
                        title = "@我的";
                    }
                    break;
                case 1:
                    if (commentUnreadCount > 0) {
                        title = "评论*";
                    } else {
                        title = "评论";
                    }
                    break;
                case 2:
                    if (thumbupUnreadCount > 0) {
                        title = "感谢*";
                    } else {
                        title = "感谢";
                    }
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            if (position == 0) {

                if (atFragment == null) {
                    atFragment = new SharingNotificationFragment();
                    atFragment.mode = SharingNotificationFragment.MessageMode.MessageModeAt;
                }
                fragment = atFragment;

            } else if (position == 1) {

                if (commentFragment == null) {
                    commentFragment = new SharingNotificationFragment();
                    commentFragment.mode = SharingNotificationFragment.MessageMode.MessageModeComment;
                }
                fragment = commentFragment;

            } else if (position == 2) {
                if (thumbupFragment == null) {
                    thumbupFragment = new SharingNotificationFragment();
                    thumbupFragment.mode = SharingNotificationFragment.MessageMode.MessageModeThumbup;
                }
                fragment = thumbupFragment;
            }

            return fragment;
        }

    }

}
