/*
 * Static helpers shared by the screens; none keep state except currentUser, which LoginActivity
 * sets on success, and the login check reads the token that log-in stores in the app preferences.
 */
package com.dorverix.spoon.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.Toast;

import com.dorverix.spoon.MyApplication;
import com.dorverix.spoon.model.User;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * App-wide helpers and the signed-in user.
 */
public class Util {
    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public static User currentUser;

    /**
     * A null context is ignored, since fragments pass getActivity() from async callbacks.
     */
    public static void displayToast(Context context, String message) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an indeterminate progress dialog; callers close it with cancel().
     */
    public static ProgressDialog progressDialog(Context context, String message) {
        // The last argument makes the dialog indeterminate; no title is set.
        return ProgressDialog.show(context, null, message, true);
    }

    /**
     * Every caller handles both pull-down (reload) and pull-up (load more).
     */
    public static void setupPullToRefreshView(PullToRefreshListView listView) {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Every URL in the text, in order of appearance; empty, never null, when there is none.
     */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        // Patterns.WEB_URL also matches bare domains, so "visit a.com then b.org" yields ["a.com",
        // "b.org"].
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * The app's directory on external storage, created when missing.
     */
    public static String basePath() {
        File dir = MyApplication.getInstance().getExternalFilesDir(null);
        // mkdirs does nothing when the directory already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * True when a session token is stored.
     */
    public static boolean hasLoggedIn() {
        // A missing token reads as "" through the default, giving false.
        return !MyApplication.getInstance().getSharedPreferences().getString("token", "").isEmpty();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
