/*
 * Common base for the screens: activityName defaults to the runtime subclass's simple name, and
 * mNetworkProgressDialog is where subclasses keep a running request's dialog.
 */
package com.dorverix.spoon;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: a screen name subclasses may override (null or "" allowed) and
 * the progress dialog shown while a request runs.
 */
public class BaseActivity extends AppCompatActivity {
    protected ProgressDialog mNetworkProgressDialog;

    protected String activityName() {
        return getClass().getSimpleName();
    }
}
