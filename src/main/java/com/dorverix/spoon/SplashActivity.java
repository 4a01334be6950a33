/*
 * Picks the first screen after launch. If a login exists, it refreshes the current user from the
 * service and then opens the tab screen; otherwise it opens the guide. Both routes go through
 * mHandler as delayed messages, so navigation runs on the handler's thread, and each route
 * finishes the splash afterwards.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity {
    private static final int GO_HOME       = 1000;
    private static final int GO_GUIDE      = 1001;
    private static final int SPLASH_DELAY_MILLIS = 1500;

    @Override
    protected String activityName() {
        return "启动页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        init();
    }

    /**
     * Message codes other than GO_HOME and GO_GUIDE reach only the default handling and navigate
     * nowhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void init() {
        if (Util.hasLoggedIn()) {
            // The tab screen opens 500 ms after the call returns, whether it succeeds, fails or
            // yields no parseable user. In the last two cases currentUser keeps whatever value it
            // already had.
            RestClient.getApiService().me(new Callback<Response>() {
                @Override
                public void success(Response response, Response res) {
                    JSONObject jsonObject = RestClient.getJSONObject(response);
                    if (jsonObject != null && jsonObject.has("user")) {
                        try {
                            Util.currentUser = new User(jsonObject.getJSONObject("user"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    mHandler.sendEmptyMessageDelayed(GO_HOME, 500);
                }

                @Override
                public void failure(RetrofitError error) {
                    mHandler.sendEmptyMessageDelayed(GO_HOME, 500);
                }
            });
        } else {
            // Without a login there is no network wait, so the guide appears after the fixed 1500
            // ms delay.
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }

    private void goHome(){
        Intent intent = new Intent(SplashActivity.this, TabbarActivity.class);
        startActivity(intent);
        finish();
    }

    private void goGuide(){
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }
}
