/*
 * A guide page whose only action is a back button that moves the host activity's pager to page
 * index 3.
 */
package com.dorverix.spoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class GuidePcFragment extends BaseFragment{

    private View rootView;
    private GuideActivity guideActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_pc, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes GuideActivity hosts this fragment; any other host throws
        // ClassCastException here.
        guideActivity = (GuideActivity) getActivity();
    }

    /**
     * Reads the activity's viewPager field directly, so that field must already be set when the
     * button is tapped.
     */
    @OnClick(R.id.back_btn) void setCurrentItem(){
        guideActivity.viewPager.setCurrentItem(3);
    }
}
