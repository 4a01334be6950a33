/*
 * Message screen with three tabs shown in a ViewPager through PagerSlidingTabStrip. Each tab holds
 * a SharingNotificationFragment, created lazily with MessageModeAt, MessageModeComment or
 * MessageModeThumbup. Three unread counters drive the tab titles: updateUnreadMessage fills them
 * from the server, and selecting a tab zeroes its counter. Both paths call notifyDataSetChanged on
 * the strip, which asks getPageTitle again so the asterisk marker appears or disappears. The views
 * must be bound before updateUnreadMessage runs, since its callback uses tabs.
 */
package com.dorverix.spoon;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.dorverix.spoon.util.RestClient;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageFragment extends Fragment {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Page fragments cached one per tab, so getItem returns the same instance for a position each
     * time.
     */
    SharingNotificationFragment sharingNotificationFragmentAt;
    SharingNotificationFragment sharingNotificationFragmentComment;
    SharingNotificationFragment sharingNotificationFragmentThumbup;
    
    /**
     * Unread counts, one per tab. Any value above zero adds a marker to that tab's title.
     */
    private int mention_unread = 0;
    private int comment_unread = 0;
    private int thumbup_unread = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Injects mViewPager and tabs from the inflated view; both stay null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The strip reads its titles from the pager's adapter, so the adapter must be set before
        // this call.
        tabs.setViewPager(mViewPager);

        // The strip delegates page events to this listener, which is why it is set on the strip
        // rather than on the pager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Opening a tab counts as reading it, so its counter resets to zero. For example,
                // selecting position 1 with comment_unread at 4 removes the marker from the second
                // title.
                if (position == 0) {
                    mention_unread = 0;
                }
                else if (position == 1) {
                    comment_unread = 0;
                }
                else if (position == 2) {
                    thumbup_unread = 0;
                }

                tabs.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A FragmentStatePagerAdapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            if (position == 0) {
                // Created once and kept in a field, so later calls for position 0 return the same
                // fragment with its mode already set; positions 1 and 2 follow the same pattern.
                if (sharingNotificationFragmentAt == null) {
                    sharingNotificationFragmentAt = new SharingNotificationFragment();
                    sharingNotificationFragmentAt.mode = SharingNotificationFragment.MessageMode.MessageModeAt;
                }
                return sharingNotificationFragmentAt;
            }
            else if (position == 1) {
                if (sharingNotificationFragmentComment == null) {
                    sharingNotificationFragmentComment = new SharingNotificationFragment();
                    sharingNotificationFragmentComment.mode = SharingNotificationFragment.MessageMode.MessageModeComment;
                }
                return sharingNotificationFragmentComment;
            }
            else if (position == 2) {
                if (sharingNotificationFragmentThumbup == null) {
                    sharingNotificationFragmentThumbup = new SharingNotificationFragment();
                    sharingNotificationFragmentThumbup.mode = SharingNotificationFragment.MessageMode.MessageModeThumbup;
                }
                return sharingNotificationFragmentThumbup;
            }

            // The pager never requests positions outside 0 to 2 while getCount returns 3.
            return null;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A positive counter appends an asterisk to the tab's title; for example,
            // mention_unread = 2 gives the first title followed by *. An unknown position gets an
            // empty title.
            String title = "";

            switch (position) {
                case 0:
                    title = "@我的";
                    if (mention_unread > 0) {
                    	title += "*";
                    }
                    break;
                case 1:
                    title = "评论";
                    if (comment_unread > 0) {
                    	title += "*";
                    }
                    break;
                case 2:
                    title = "赞";
                    if (thumbup_unread > 0) {
                    	title += "*";
                    }
                    break;
            }

            return title;
        }
    }

    /**
     * Fetches all three counters in one call. optInt yields 0 for a missing key, so an absent
     * field clears that tab's marker.
     */
    public void updateUnreadMessage()
    {
        RestClient.getApiService().messageUnreadCount(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                JSONObject jsonObject = RestClient.getJSONObject(result);
                // If the body does not parse to JSON, the old counters stay, but the strip is
                // still refreshed.
                if (jsonObject != null) {
                    mention_unread = jsonObject.optInt("mention_unread");
                    comment_unread = jsonObject.optInt("comment_unread");
                    thumbup_unread = jsonObject.optInt("thumbup_unread");
                }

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
}
