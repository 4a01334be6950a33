/*
 * One guide page. Its back button moves the host GuideActivity's viewPager to page 2. The host
 * reference is cast in onActivityCreated, so it is set only after the activity exists.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class GuideFavFragment extends BaseFragment {

    private View rootView;
    private GuideActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_fav, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException unless getActivity() returns a GuideActivity.
        activity = (GuideActivity) getActivity();
    }

    @OnClick(R.id.back_btn)
    void setCurrentItem() {
        // Uses the activity cast in onActivityCreated, so a click before that point would find it
        // null.
        activity.viewPager.setCurrentItem(2);
    }

}
