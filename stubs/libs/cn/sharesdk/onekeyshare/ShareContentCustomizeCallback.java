// Stand-in for ShareSDK onekeyshare's ShareContentCustomizeCallback (a sharing service not rebuilt here).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
