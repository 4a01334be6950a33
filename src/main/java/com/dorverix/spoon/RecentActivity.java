/*
 * Screen that only sets its layout and returns a fixed name string to the base activity.
 */
package com.dorverix.spoon;

import android.os.Bundle;

public class RecentActivity extends BaseActivity {
    @Override
    protected String activityName() {
        return "浏览记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
    }
}
