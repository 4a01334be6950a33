/*
 * Lets the user save a URL to one of their lists, with an optional note, a privacy flag and an
 * optional share to WeChat Moments. onCreate restores the privacy and sharing toggles and the
 * default list, then takes the URL from a shared text/plain intent or a "url" extra; it closes at
 * once if it finds none. Typing "@" in the note opens the user picker. Picking a list or a user
 * comes back through onActivityResult, which updates mSelectedFav or splices a nickname in at
 * editTextStart. submit posts everything through RestClient and, on success, optionally shares
 * before finishing with RESULT_OK.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.Constants;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollectActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    EditText contentEditText;
    @Bind(R.id.fav_name_tv)
    TextView favNameTextView;
    @Bind(R.id.unread_hint)
    TextView unreadHint;
    @Bind(R.id.privacy_icon)
    ImageView privacyIcon;
    @Bind(R.id.privacy_text)
    TextView privacyText;
    @Bind(R.id.share_to_wechat_icon)
    ImageView shareToWechatIcon;

    /**
     * Null until a default list name exists or a list is picked; while it is null, submit sends no
     * favourite_name.
     */
    private Favourites mSelectedFav;
    /**
     * Taken first from a shared text intent, otherwise from the "url" extra; onCreate finishes the
     * activity when both are missing.
     */
    private String url;
    /**
     * Sent as "1" or "0"; change it only through setPrivacy so the icon and label match.
     */
    private boolean isPrivate = false;
    /**
     * Index in the note just after the "@" that opened the user picker; the chosen nickname is
     * inserted there.
     */
    private int editTextStart = 0;
    /**
     * Mirrors the "share_to_wechat" preference, so the last choice carries over between visits.
     */
    private boolean shareToWechat = false;

    @Override
    protected String activityName() {
        return "收藏";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActivity.this.finish();
            }
        });

        // Privacy starts from the "always_private" preference, but the UserDefaults value applied
        // further down replaces it.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        setPrivacy(sp.getBoolean("always_private", false));
        shareToWechat = sp.getBoolean("share_to_wechat", false);
        if (shareToWechat) {
            shareToWechatIcon.setImageResource(R.mipmap.collect_share_check);
        }
        else {
            shareToWechatIcon.setImageResource(R.mipmap.collect_share_uncheck);
        }

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Opens the mention picker with request USER_LIST_ACTIVITY. Example: typing "@" at
                // index 5 gives start 5 and count 1, so editTextStart becomes 6, right after the "@".
                if (s.toString().endsWith("@")) {
                    editTextStart = start + count;
                    Intent intent = new Intent(CollectActivity.this, UserListActivity.class);
                    intent.putExtra("mode", UserListActivity.UserListMode.UserListModeMention);
                    startActivityForResult(intent, Constants.USER_LIST_ACTIVITY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A non-empty default name preselects that list by name only; no other field of the
        // Favourites is set here. The unread hint is hidden unless the name equals the list name
        // compared here, so in that case, or with no default, it keeps its layout visibility.
        UserDefaults userDefaults = UserDefaults.getUserDefaults();
        String defaultFavName = userDefaults.getDefault_favourites_name();
        if (defaultFavName != null && defaultFavName.length() > 0) {
            favNameTextView.setText(defaultFavName);
            mSelectedFav = new Favourites();
            mSelectedFav.setName(defaultFavName);
            if (!defaultFavName.equals("未读列表")) {
                unreadHint.setVisibility(View.INVISIBLE);
            }
        }

        // Applied last, so this value wins over the always_private preference.
        setPrivacy(userDefaults.getPrivacy());

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only an ACTION_SEND intent of type text/plain is parsed; the first URL that extractUrls
        // returns is used and any others are ignored.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    List<String> urls = Util.extractUrls(sharedText);
                    if (urls.size() > 0) {
                        url = urls.get(0);
                    }
                }
            }
        }

        if (url == null) {
            url = getIntent().getStringExtra("url");
        }

        // finish does not stop onCreate, but nothing follows this check, so the activity just
        // closes after the toast.
        if (url == null) {
            Util.displayToast(this, "未找到合法URL");
            this.finish();
        }
    }

    /**
     * Every privacy change goes through here so the flag, icon and label stay in step; true shows
     * the private icon and label.
     */
    private void setPrivacy(boolean privacy) {
        isPrivate = privacy;

        if (isPrivate) {
            privacyIcon.setImageResource(R.mipmap.collect_privacy_big);
            privacyText.setText("私密");
        }
        else {
            privacyIcon.setImageResource(R.mipmap.collect_no_privacy_big);
            privacyText.setText("公开");
        }
    }

    @OnClick(R.id.share_to_wechat)
    void toggleShareToWechat() {
        // Flips the flag, redraws the icon and writes the new value with commit, which saves
        // synchronously, so the next onCreate starts from this choice.
        shareToWechat = !shareToWechat;
        if (shareToWechat) {
            shareToWechatIcon.setImageResource(R.mipmap.collect_share_check);
        }
        else {
            shareToWechatIcon.setImageResource(R.mipmap.collect_share_uncheck);
        }

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("share_to_wechat", shareToWechat);
        editor.commit();
    }

    @OnClick(R.id.submit)
    void submit() {
        // Builds the form: favourite_name only when a list is set, private as "1" or "0", the URL,
        // "from" only when the launching intent carried it, and the trimmed note, which may be
        // empty.
        HashMap<String, String> params = new HashMap<>();
        if (mSelectedFav != null) {
            params.put("favourite_name", mSelectedFav.getName());
        }
        if (isPrivate) {
            params.put("private", "1");
        }
        else {
            params.put("private", "0");
        }
        params.put("url", url);
        if (getIntent().hasExtra("from")) {
            params.put("from", getIntent().getStringExtra("from"));
        }
        String content = contentEditText.getText().toString().trim();
        params.put("content", content);

        // The dialog is kept in the inherited field so both callbacks can cancel it.
        mNetworkProgressDialog = Util.progressDialog(this, "提交中...");
        RestClient.getApiService().collect(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The dialog closes before any check. If handleServerError reports an error this
                // returns, and a null body also does nothing, so in both cases the activity stays
                // open.
                mNetworkProgressDialog.cancel();
                JSONObject resp = RestClient.getJSONObject(response);
                if (RestClient.handleServerError(resp, CollectActivity.this)) {
                    return;
                }

                if (resp != null) {

                    if (shareToWechat) {

                        // The collect response is read as a Sharing; its resource title and icon
                        // and its own id fill a webpage share to WeChat Moments, whose page URL is
                        // a fixed prefix plus that id.
                        final Sharing sharing = new Sharing(resp);

                        final Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setText("");
                        sp.setTitle(sharing.getResource().getTitle());
                        sp.setImageUrl(sharing.getResource().getIcon());
                        sp.setUrl("https://share-host.example/p/" + sharing.getId());
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                        // Completion, error and cancellation all end the same way, so the collect
                        // counts as done whatever happens to the share.
                        wechat.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                Util.displayToast(CollectActivity.this, "收藏成功！刷新查看");
                                CollectActivity.this.setResult(RESULT_OK);
                                CollectActivity.this.finish();
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                                Util.displayToast(CollectActivity.this, "收藏成功！刷新查看");
                                CollectActivity.this.setResult(RESULT_OK);
                                CollectActivity.this.finish();
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                Util.displayToast(CollectActivity.this, "收藏成功！刷新查看");
                                CollectActivity.this.setResult(RESULT_OK);
                                CollectActivity.this.finish();
                            }
                        });
                        wechat.share(sp);
                    }
                    else {
                        // Without sharing, the activity finishes right away with RESULT_OK.
                        Util.displayToast(CollectActivity.this, "收藏成功！刷新查看");
                        setResult(RESULT_OK);
                        CollectActivity.this.finish();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The activity stays open after a network failure, so the user can submit again.
                Util.displayToast(CollectActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, CollectActivity.this));
                mNetworkProgressDialog.cancel();
            }
        });

    }

    @OnClick(R.id.toggle_privacy)
    void togglePrivacy() {
        setPrivacy(!isPrivate);
    }

    @OnClick(R.id.select_fav)
    void selectFav() {
        // Opens the list screen in "choose" mode; its pick is handled in onActivityResult.
        Intent intent = new Intent(this, FavListActivity.class);
        intent.putExtra("mode", "choose");
        // Request FAV_ACTIVITY returns the chosen list under "fav".
        startActivityForResult(intent, Constants.FAV_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of either picker leaves the note and the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.FAV_ACTIVITY) {
                // The picked list replaces mSelectedFav and its name fills the label; the unread
                // hint shows only for the list name compared here.
                Favourites favourites = Parcels.unwrap(data.getParcelableExtra("fav"));
                favNameTextView.setText(favourites.getName());
                if (favourites.getName().equals("未读列表")) {
                    unreadHint.setVisibility(View.VISIBLE);
                }
                else {
                    unreadHint.setVisibility(View.INVISIBLE);
                }
                mSelectedFav = favourites;
            }
            else if (requestCode == Constants.USER_LIST_ACTIVITY) {
                // Rebuilds the note as the text before editTextStart, then the nickname and a
                // space, then the rest. Example: note "hi @" with editTextStart 4 and nickname Ann
                // gives "hi @Ann ". The trailing space means the new text no longer ends in "@",
                // so setText does not reopen the picker.
                User user = Parcels.unwrap(data.getParcelableExtra("user"));

                String content = contentEditText.getText().toString();
                String part1 = content.substring(0, editTextStart);
                String part2 = "";
                if (editTextStart < content.length()) {
                    part2 = content.substring(editTextStart, content.length() - 1);
                }
                content = part1 + user.getNickname() + " " +  part2;
                contentEditText.setText(content);
            }
        }
    }

}
