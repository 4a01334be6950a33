/*
 * Screen for linking an account to a WeChat helper. onCreate binds views and starts one request
 * that fills weixinNumber and its text view. The copy button puts that number on the clipboard and
 * pops an EasyDialog that can dismiss itself or launch WeChat. Three buttons play tutorial videos
 * in an overlay, and a tap on the overlay hides and stops it. The bind button shares a webpage
 * carrying the stored login token through ShareSDK, or shows a toast when no token is stored.
 */
package com.dorverix.spoon;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.view.MyVideoView;
import com.michael.easydialog.EasyDialog;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BindWeixinActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.wechat_number_tv)
    TextView wechat_number_tv;

    @Bind(R.id.video_view)
    MyVideoView videoView;

    @Bind(R.id.video_ll)
    RelativeLayout video_ll;

    /**
     * Starts empty and is set only by a successful loadWeixinBinding, so copy before that puts an
     * empty string on the clipboard.
     */
    public String weixinNumber = "";

    /**
     * Stored in a field so the dialog's own button listeners, created before it is built, can
     * dismiss it later.
     */
    EasyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.user_list_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once per creation; nothing here retries after a failure beyond showing the error
        // toast.
        loadWeixinBinding();
    }


    public void loadWeixinBinding() {
        RestClient.getApiService().getBindWeiXin(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                JSONObject jsonObject = RestClient.getJSONObject(response);
                // A null body or an error flagged by RestClient.handleServerError leaves weixinNumber
                // and the text view unchanged.
                if (jsonObject == null || RestClient.handleServerError(jsonObject, BindWeixinActivity.this)) {
                    return;
                }
                // optString returns an empty string when the key is absent, so the text view is
                // cleared rather than left with stale text.
                weixinNumber = jsonObject.optString("weixin_number");
                wechat_number_tv.setText(weixinNumber);
            }

            @Override
            public void failure(RetrofitError error) {
                Util.displayToast(BindWeixinActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, BindWeixinActivity.this));
            }
        });
    }

    @OnClick(R.id.copy_weixin_number)
    void copy() {

        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);

        // The clipboard is written before the dialog appears, so the number is copied even if the
        // user cancels.
        clipboard.setText(weixinNumber);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.copy_weixin_dialog, null);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.open_weichat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses before launching so the dialog is not left showing when the user comes
                // back.
                openWeChat();
            }
        });
        // Anchored at half the screen width and a third of its height. The show animation slides
        // on Y for 2000 ms from -h/2 - h/4; for h = 1920 that is -960 - 480 = -1440, passing
        // through 100, -50 and 50 and ending at 0. Dismiss slides from 0 to -1200 in 500 ms.
        dialog = new EasyDialog(this)
                .setLayout(dialogView)
                .setBackgroundColor(getResources().getColor(R.color.main_background))
                .setLocation(new int[]{Util.getDisplayMetrics(this).widthPixels / 2, Util.getDisplayMetrics(this).heightPixels / 3})
                .setAnimationTranslationShow(EasyDialog.DIRECTION_Y, 2000,
                        -Util.getDisplayMetrics(this).heightPixels / 2 -
                                Util.getDisplayMetrics(this).heightPixels / 4,
                        100.0f, -50.0f, 50.0f, 0.0f)
                .setAnimationTranslationDismiss(EasyDialog.DIRECTION_Y, 500, 0, -1200f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(0, 0)
                .setOutsideColor(Color.parseColor("#50000000"))
                .show();
    }

    @OnClick(R.id.play_video_btn)
    void playVideo() {
        playVideoUrl("https://static.bookmark-app.example/wechatbot_tutorial_videos/wechatbot_add_android.mp4");
    }

    @OnClick(R.id.play_video_btn2)
    void playVideo2() {
        playVideoUrl("https://static.bookmark-app.example/wechatbot_tutorial_videos/wechatbot_send_android.mp4");
    }

    @OnClick(R.id.play_video_btn3)
    void playVideo3() {
        playVideoUrl("https://static.bookmark-app.example/wechatbot_tutorial_videos/wechatbot_down_android.mp4");
    }

    /**
     * The overlay is made visible first, so it still shows when setDataSource throws IOException,
     * which is only printed.
     */
    private void playVideoUrl(String url) {
        try {
            video_ll.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(url);
            videoView.setDataSource(this, uri);
            videoView.setLooping(false);
            // The completion listener is empty, so the overlay stays visible after playback ends
            // until the user taps it.
            videoView.play(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void openWeChat() {
        try {
            // getLaunchIntentForPackage returns null when the app is absent; the failing start is
            // caught by the broad catch, which shows a toast.
            startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
        } catch (Exception e) {
            Toast.makeText(this, "请安装微信", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.to_bind)
    void bind() {
        // An empty default means a missing token takes the else branch and no share starts.
        String token = MyApplication.getInstance().getSharedPreferences().getString("token", "");
        if (token.length() > 0) {
            Wechat.ShareParams shareParams = new Wechat.ShareParams();
            shareParams.setText("将这篇文章分享给勺子收藏小助手，就可以将您的账户绑定。");
            shareParams.setTitle("账号绑定");
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
            shareParams.setImageData(bitmap);
            // The stored token is appended unencoded as the query value of the shared link.
            shareParams.setUrl("https://bookmark-app.example/weixinbot/bind?token=" + token);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            // Every callback only prints to standard output; success, error and cancel leave the
            // screen unchanged.
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    System.out.println("onComplete, " + hashMap.toString());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    System.out.println("onError");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    System.out.println("onCancel");
                }
            });
            wechat.share(shareParams);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides the overlay before stopping playback; invalidate asks the video view to redraw.
     */
    @OnClick(R.id.video_ll)
    void dismissVideoView() {
        video_ll.setVisibility(View.GONE);
        videoView.stop();
        videoView.invalidate();
    }
}
