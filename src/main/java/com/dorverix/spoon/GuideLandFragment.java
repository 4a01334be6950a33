/*
 * Shows a guide screen with login and signup buttons, plus a continue button that is visible only
 * to a logged-in user. The companion binder fills go_on_btn and routes the three clicks to goHome,
 * login and signup.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorverix.spoon.util.Util;

public class GuideLandFragment extends BaseFragment{

    @Bind(R.id.go_on_btn)TextView go_on_btn;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_land, container, false);
        ButterKnife.bind(this, rootView);

        // Visibility is decided once, when the view is created, so a login that happens elsewhere
        // shows the button only after the view is created again.
        if(Util.hasLoggedIn()) go_on_btn.setVisibility(View.VISIBLE);
        else go_on_btn.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.go_on_btn) void goHome(){
        Intent i = new Intent(getActivity(), TabbarActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task before the tab screen starts,
        // so Back from that screen does not return to this guide.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @OnClick(R.id.login_btn) void login(){
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.signup_btn) void signup(){
        startActivity(new Intent(getActivity(), SignupActivity.class));
    }
}
