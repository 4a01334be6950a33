package com.dorverix.spoon;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

/**
 * Full-screen help page. The close button finishes it, and the content comes from HelpFragment.
 */
public class HomeTutorialActivity extends BaseActivity {
    private HelpFragment helpFragment;
    @Override
    protected String activityName() {
        return "HomeTutorial";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tutorial);
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // HelpFragment is added in onCreate into R.id.container, so the layout must provide that
        // id. A recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            helpFragment = new HelpFragment();
            ft.add(R.id.container, helpFragment);
            ft.commit();
        }
    }
}
