/*
 * Starts ShareSDK and JPush when the application is created. It also stores itself in a static
 * field, so code without a Context can reach it and its private "setting" preferences.
 */
package com.dorverix.spoon;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

public class MyApplication extends Application {
    /**
     * Set in onCreate; it is null until the application object has been created.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ShareSDK.initSDK(getApplicationContext());
        JPushInterface.init(this);

    }

    public static MyApplication getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
