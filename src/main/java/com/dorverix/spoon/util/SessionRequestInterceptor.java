/*
 * Runs before every ApiService request. It rebuilds the User-Agent as Spoon/ plus the app version,
 * device model and Android release. It adds a Bearer Authorization header only when a non-empty
 * token is stored in preferences. If the version lookup fails, the version is left out.
 */
package com.dorverix.spoon.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dorverix.spoon.MyApplication;

import retrofit.RequestInterceptor;

public class SessionRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        String userAgentInfo = "Spoon/";
        try {
            PackageInfo pInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            userAgentInfo += pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        userAgentInfo += " (Android; " + Build.MODEL + "; " + Build.VERSION.RELEASE + ")";

        String token = MyApplication.getInstance().getSharedPreferences().getString("token", "");
        if (token.length() > 0)
            request.addHeader("Authorization", "Bearer " + token);
        request.addHeader("User-Agent", userAgentInfo);
    }
}
