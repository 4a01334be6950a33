/*
 * Receives JPush broadcasts and reacts according to the action. A tapped notification relaunches
 * the app at SplashActivity with the push extras. A connection change hands registration to
 * RestClient. A received notification goes to sendSocialPush, which parses the JSON in the push
 * extra; if that JSON holds a "social" entry naming a known platform, its url is shared as a web
 * page through ShareSDK. Any other action is ignored.
 */
package com.dorverix.spoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorverix.spoon.util.RestClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReciever extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            //打开自定义的Activity
            Intent i = new Intent(context, SplashActivity.class);
            i.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an activity. Combined with
            // CLEAR_TASK, it discards the existing task, so the splash screen becomes the task's
            // only activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        }
        else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            RestClient.registerJPushID(context);
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            sendSocialPush(context, intent);
        }
    }

    /**
     * Expects an extra like {"social": {"platform": "qq", "url": ...}}. getString turns the social
     * value into JSON text, which is then parsed again, so it may be a nested object or a string
     * holding JSON.
     */
    private void sendSocialPush(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String jPushExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        // A missing or empty extra means there is nothing to share, so nothing is parsed.
        if (jPushExtra != null && jPushExtra.length() > 0) {
            try {
                JSONObject jPushExtraJsonObject = new JSONObject(jPushExtra);

                if (jPushExtraJsonObject.has("social")) {

                    String socialString = jPushExtraJsonObject.getString("social");
                    JSONObject socialJsonObject = new JSONObject(socialString);
                    // getString throws JSONException if platform or url is absent, which ends the
                    // method in the catch below.
                    String platform = socialJsonObject.getString("platform");
                    String urlString = socialJsonObject.getString("url");

                    Platform.ShareParams sp = new Platform.ShareParams();

                    Platform p = null;
                    // Only three platform values are recognised. For wechatmoment the url also
                    // becomes the title, while the other two use a fixed title. An unknown value
                    // leaves p null, so nothing is shared.
                    if (platform.equals("wechat")) {
                    	sp.setTitle("挖一个资源给你");
                        p = ShareSDK.getPlatform(Wechat.NAME);
                    } else if (platform.equals("wechatmoment")) {
                    	sp.setTitle(urlString);
                        p = ShareSDK.getPlatform(WechatMoments.NAME);
                    } else if (platform.equals("qq")) {
                        sp.setTitle("挖一个资源给你");
                        p = ShareSDK.getPlatform(QQ.NAME);
                    }

                    if (p != null) {
                        sp.setImageUrl("http://cdn.resources.example/images/default_resource_icon.png");
                        sp.setText(urlString);
                        sp.setUrl(urlString);
                        sp.setTitleUrl(urlString);
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // Every callback is empty, so the outcome of the share has no effect here.
                        p.setPlatformActionListener(new PlatformActionListener() {
                                                        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                                        }
                                                        public void onError(Platform plat, int action, Throwable t) {
                                                        }
                                                        public void onCancel(Platform plat, int action) {
                                                        }
                        });
                        p.share(sp);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing field only prints the stack trace, and the share is
                // skipped.
                e.printStackTrace();
            }
        }
    }
}
