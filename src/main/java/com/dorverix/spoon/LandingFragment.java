/*
 * Landing screen fragment with four buttons, each starting one activity: ExploreActivity,
 * HomeTutorialActivity, LoginActivity or SignupActivity. onCreateView inflates the view.
 * onActivityCreated attaches the click listeners once the host activity's view hierarchy contains
 * the buttons.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LandingFragment extends Fragment {
    /**
     * Takes no arguments and sets no state, so it is equivalent to calling the constructor.
     */
    public static LandingFragment create() {
        return new LandingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_landing, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The buttons are looked up through the activity, not the fragment's own view. Their IDs
        // must therefore be unique within the activity's layout, and the lookup works only after
        // the fragment view is attached.
        getActivity().findViewById(R.id.landing_page_explore_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(getActivity(), ExploreActivity.class);
                startActivity(newIntent);
            }
        });

        getActivity().findViewById(R.id.landing_page_howto_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(getActivity(), HomeTutorialActivity.class);
                startActivity(newIntent);
            }
        });

        getActivity().findViewById(R.id.landing_page_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(newIntent);
            }
        });

        getActivity().findViewById(R.id.landing_page_signup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(getActivity(), SignupActivity.class);
                startActivity(newIntent);
            }
        });
    }
}
