/*
 * Shows the activity_trash layout and gives BaseActivity its screen name through activityName.
 */
package com.dorverix.spoon;

import android.os.Bundle;

public class TrashActivity extends BaseActivity {
    @Override
    protected String activityName() {
        return "回收站";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trash);
    }
}
