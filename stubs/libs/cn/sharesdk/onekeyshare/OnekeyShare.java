// Stand-in for ShareSDK's OnekeyShare (a sharing service not rebuilt here); written from the app's calls
// only: show() lists the custom entries and the platforms in a plain dialog and runs the one picked;
// a platform share ends in onError (no app to share to here), shown as a toast.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> customActions = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setUrl(String url) { params.setUrl(url); }

    /**
     * Both logos are ignored in this stub, and only the label shows, as a dialog item, while
     * OnekeyShare draws the logos in its share grid.
     */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        labels.add(label);
        customActions.add(listener);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(final Context context) {
        final List<String> items = new ArrayList<>(labels);
        // The platform list is fixed here, whereas OnekeyShare offers the platforms set up for the
        // app.
        final String[] platforms = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (String name : platforms) {
            items.add(name);
        }
        new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < customActions.size()) {
                    customActions.get(which).onClick(new View(context));
                    return;
                }
                Platform platform = ShareSDK.getPlatform(platforms[which - customActions.size()]);
                if (customizeCallback != null) customizeCallback.onShare(platform, params);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                    }
                    public void onError(Platform p, int action, Throwable t) {
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    public void onCancel(Platform p, int action) {
                    }
                });
                platform.share(params);
            }
        }).show();
    }
}
