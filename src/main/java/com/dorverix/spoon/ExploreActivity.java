/*
 * Hosts the ExploreFragment from activity_explore and sets its hasBackButton in onCreate. The
 * fragment reads that flag in onActivityCreated and adds a navigation button that finishes this
 * activity.
 */
package com.dorverix.spoon;

import android.os.Bundle;

public class ExploreActivity extends BaseActivity {
    @Override
    protected String activityName() {
        return "广场（未登录）";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);

        ExploreFragment fragment =
                (ExploreFragment)(getFragmentManager().findFragmentById(R.id.fragment));
        fragment.hasBackButton = true;
    }
}
