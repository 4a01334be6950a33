/*
 * Shows the page given by the "url" extra in a WebView that the activity creates itself. The
 * toolbar title follows the loading page, and one button acts as stop while a page loads and as
 * reload afterwards. An optional "sharing" extra supplies a Sharing whose thumb-up and comment
 * counts are displayed; onCreate reports a click on it to the server, and the share, comment and
 * thumb-up buttons act on it. The WebViewClient callbacks set isLoading through setLoading, and
 * refresh reads it. Actions that need a user call checkLogin first, and thumb-up toggles update
 * mSharing from the server reply before redrawing with updateThumbupUI.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.util.MyClipboardManager;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The WebView is not bound from the layout. onCreate builds it and adds it to mWebContainer,
     * and onDestroy detaches and destroys it.
     */
    private WebView webView;
    @Bind(R.id.web_container)
    FrameLayout mWebContainer;
    @Bind(R.id.progress_view)
    View progressView;
    @Bind(R.id.progress_layout)
    FrameLayout progressLayout;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitleTextView;
    @Bind(R.id.refresh_button)
    ImageView refreshButton;
    @Bind(R.id.web_thumbup_count_tv)
    TextView thumbupCountTextView;
    @Bind(R.id.comment_count_tv)
    TextView commentCountTextView;
    @Bind(R.id.has_thumbup_iv)
    ImageView hasThumbupImageView;
    private Sharing mSharing;
    /**
     * Starts true to match the load begun in onCreate, so a tap on the button before any page
     * callback stops loading rather than reloading.
     */
    private boolean isLoading = true;

    @Override
    protected String activityName() {
        return "网页浏览";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView, because the binder looks up the bound views in the inflated
        // layout and the code below uses them.
        ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when no "sharing" extra was passed; the counts, the click report and the
        // sharing's buttons are skipped in that case.
        mSharing = Parcels.unwrap(getIntent().getParcelableExtra("sharing"));

        // Built in code with the application context and placed in mWebContainer rather than
        // declared in the layout.
        webView = new WebView(getApplicationContext());
        mWebContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With overview mode, pages lay out at their declared viewport width and are zoomed out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links are loaded here explicitly, and returning true keeps
                // the WebView from loading them a second time; other schemes are left to it.
                if(url.startsWith("http")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title replaces the URL that onPageStarted put in the toolbar, and the
                // button switches back to reload.
                toolbarTitleTextView.setText(view.getTitle());
                setLoading(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                toolbarTitleTextView.setText(url);
                setLoading(true);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar spans the loaded fraction of the screen width
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                // The width is truncated to whole pixels. For example, progress 40 on a
                // 1080-pixel-wide screen gives 40 / 100.0 * 1080 = 432.
                progressView.setLayoutParams(new FrameLayout.LayoutParams((int) (newProgress / 100.0 * screenWidth), ViewGroup.LayoutParams.MATCH_PARENT));
                // Only a report of exactly 100 hides the bar. Any lower value, including the first
                // report of a new load, shows it again.
                if(newProgress == 100) {
                    progressLayout.setVisibility(View.INVISIBLE);
                } else {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
        if(mSharing != null) {
            updateThumbupUI();
            // Both callbacks are empty, so the outcome of the click report changes nothing on
            // screen.
            RestClient.getApiService().clickSharing(mSharing.getId(), new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {

                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Dereferences mSharing, so callers call it only after checking that mSharing is non-null. The
     * counts are turned into strings by concatenation, so 5 becomes "5".
     */
    private void updateThumbupUI() {
        thumbupCountTextView.setText(mSharing.getThumbupCount() + "");
        commentCountTextView.setText(mSharing.getCommentCount() + "");
        if(mSharing.isHasThumbup()) {
            hasThumbupImageView.setImageResource(R.mipmap.web_thumbup_selected);
        } else {
            hasThumbupImageView.setImageResource(R.mipmap.web_thumbup);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and finishes the activity only when there
        // is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy, so it is no longer attached to
        // the view tree when it is destroyed.
        mWebContainer.removeAllViews();
        webView.destroy();
    }

    /**
     * The stored flag is what refresh checks. true shows the stop icon and false shows the refresh
     * icon.
     */
    void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if(this.isLoading) {
            refreshButton.setImageResource(R.mipmap.web_stop);
        } else {
            refreshButton.setImageResource(R.mipmap.web_refresh);
        }
    }

    /**
     * Returns false and opens LoginActivity when Util.currentUser is null. The caller does not
     * wait for the login, so the user has to tap the action again afterwards.
     */
    protected boolean checkLogin() {
        boolean loggedIn = true;
        if (Util.currentUser == null) {
            loggedIn = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        return loggedIn;
    }

    @OnClick(R.id.refresh_button)
    void refresh() {
        if(isLoading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    @OnClick(R.id.collect_button)
    void collect() {
        if(checkLogin()) {
            Intent intent = new Intent(this, CollectActivity.class);
            // getUrl gives the page currently shown, which can differ from the launch URL after
            // the user follows links.
            intent.putExtra("url", webView.getUrl());
            intent.putExtra("from", "webview");
            startActivity(intent);
        }

    }

    @OnClick(R.id.share_button)
    void share() {
        // Without a sharing there is nothing to build the link from, so the button does nothing.
        if(mSharing == null) {
            return;
        }
        // The share link appends the sharing's id to a fixed base and is used both as the title
        // link and as the shared URL.
        final String url = "https://share.example/p/" + mSharing.getId();
        final OnekeyShare oks = new OnekeyShare();

        oks.setTitle(mSharing.getResource().getTitle());
        oks.setTitleUrl(url);
        oks.setText("");
        oks.setImageUrl(mSharing.getResource().getIcon());
        oks.setUrl(url);
        // The same bitmap is used for the enabled and disabled states. The custom button copies
        // the share link to the clipboard and confirms with a toast.
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_copy);
        Bitmap disableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_copy);
        oks.setCustomerLogo(enableLogo, disableLogo,  "拷贝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyClipboardManager.copyToClipboard(WebViewActivity.this, url);
                Toast.makeText(WebViewActivity.this, "已拷贝到剪贴板", Toast.LENGTH_SHORT).show();
            }

        });
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Adjusts the defaults set above for each platform, matched by platform.getName().
                // A platform that matches no branch keeps the defaults.
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("挖个资源给你");
                    String text = mSharing.getResource().getTitle();
                    // Titles longer than 30 characters are cut. A 45-character title keeps
                    // characters 0 through 29, and one of 30 or fewer is kept whole.
                    if(text.length() > 30) {
                        text = text.substring(0, 30);
                    }
                    paramsToShare.setText(text + " - 来自勺子的分享");

                } else if ("SinaWeibo".equals(platform.getName())) {
                    // This branch puts the share link in the text itself, after the title.
                    paramsToShare.setText(mSharing.getResource().getTitle() + " " + url + " - 来自勺子的分享");
                } else if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle("挖个资源给你");
                    paramsToShare.setText(mSharing.getResource().getTitle() + " - 来自勺子的分享");
                } else if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(mSharing.getResource().getTitle() + " - 来自勺子的分享");
                    paramsToShare.setText("");
                }
            }
        });
        oks.show(this);
    }

    @OnClick(R.id.comment)
    void comment() {
        // The null check runs first, so with no sharing checkLogin is never called and
        // LoginActivity is not opened.
        if(mSharing != null && checkLogin()) {
            // With zero comments the user goes straight to writing one; otherwise the list opens.
            // The sharing is wrapped under the same "sharing" key that onCreate unwraps.
            if (mSharing.getCommentCount() == 0) {
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("sharing", Parcels.wrap(mSharing));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("sharing", Parcels.wrap(mSharing));
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.toggle_thumbup)
    void toggleThumbup() {
        if(mSharing != null && checkLogin()) {
            // The current flag decides the request: thumbdown if already thumbed up, otherwise
            // thumbup.
            if (mSharing.isHasThumbup()) {
                RestClient.getApiService().thumbdown(mSharing.getId(), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        JSONObject result = RestClient.getJSONObject(response);
                        // The reply is used only when handleServerError returns false and the
                        // result is non-null and has a "status" field.
                        if (!RestClient.handleServerError(result, WebViewActivity.this)) {
                            if (result != null && result.has("status")) {
                                try {
                                    // The flag changes only when status equals "success". The
                                    // count update below runs whatever the status value is.
                                    if (result.getString("status").equals("success")) {
                                        mSharing.setHasThumbup(false);
                                    }
                                    // The count falls back to the local count minus one: 7 becomes
                                    // 6 unless the reply's thumbup_count overrides it.
                                    int thumbupCount = mSharing.getThumbupCount() - 1;
                                    if (result.has("thumbup_count")) {
                                        thumbupCount = result.getInt("thumbup_count");
                                    }
                                    mSharing.setThumbupCount(thumbupCount);
                                    updateThumbupUI();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a failed request a localized error toast is shown, and mSharing and
                        // the display stay unchanged.
                        Util.displayToast(WebViewActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, WebViewActivity.this));
                    }
                });
            } else {
                RestClient.getApiService().thumbup(mSharing.getId(), new Callback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        JSONObject result = RestClient.getJSONObject(response);
                        if (!RestClient.handleServerError(result, WebViewActivity.this)) {
                            if (result != null && result.has("status")) {
                                try {
                                    if (result.getString("status").equals("success")) {
                                        mSharing.setHasThumbup(true);
                                    }
                                    // The count falls back to the local count plus one: 7 becomes
                                    // 8 unless the reply carries thumbup_count.
                                    int thumbupCount = mSharing.getThumbupCount() + 1;
                                    if (result.has("thumbup_count")) {
                                        thumbupCount = result.getInt("thumbup_count");
                                    }
                                    mSharing.setThumbupCount(thumbupCount);
                                    updateThumbupUI();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Util.displayToast(WebViewActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, WebViewActivity.this));
                    }
                });
            }
        }
    }
}
