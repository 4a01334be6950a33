// Stand-in for ShareSDK's ShareSDK (a sharing service not rebuilt here); written from the app's calls only.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here, unlike ShareSDK's initSDK, which sets up the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
