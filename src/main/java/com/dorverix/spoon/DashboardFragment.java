/*
 * Runs the account dashboard: it shows the signed-in user's details and saved defaults in a column
 * of cells, and turns cell taps into screen launches or server calls. Views are bound in
 * onCreateView, filled in onActivityCreated and onResume from Util.currentUser and UserDefaults,
 * and refreshed by updateUI after settings change. Default privacy and default favourites are
 * changed on the server first and written to UserDefaults only after a successful response.
 * Signing out unregisters the push id when one exists, then clears shared preferences and returns
 * to LoginActivity.
 */
package com.dorverix.spoon;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorverix.spoon.model.Favourites;
import com.dorverix.spoon.model.UserDefaults;
import com.dorverix.spoon.util.Constants;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.dorverix.spoon.view.RightDetailCell;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardFragment extends Fragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and are null before that call.
     */
    @Bind(R.id.nickname_cell) RightDetailCell nicknameCell;
    @Bind(R.id.email_cell) RightDetailCell emailCell;
    @Bind(R.id.following_cell) RightDetailCell followingCell;
    @Bind(R.id.follower_cell) RightDetailCell followerCell;
    @Bind(R.id.version_cell) RightDetailCell versionCell;
    @Bind(R.id.default_fav_cell) RightDetailCell defaultFavCell;
    @Bind(R.id.toggle_default_privacy) RightDetailCell privacyCell;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding must happen here because onActivityCreated and onResume write to these cells
        // afterwards.
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no current user nothing is filled in, so the cells keep their layout defaults and
        // updateUI is skipped.
        if (Util.currentUser != null) {
            emailCell.setDetailText(Util.currentUser.getUsername());

            // The follow counts are read once here and, unlike the nickname, are not re-read on
            // resume.
            followingCell.setTitleText("关注（" + Util.currentUser.getFollowingCount() + "）");
            followerCell.setTitleText("粉丝（" + Util.currentUser.getFollowerCount() + "）");

            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info;
            try {
                info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                // versionName gets a V prefix, so a versionName of 1.2 is shown as V1.2.
                versionCell.setDetailText("V" + info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package only leaves the version cell unchanged; the rest of the setup
                // continues.
                e.printStackTrace();
            }

            updateUI();
        }
    }

    /**
     * Re-reads UserDefaults on each call, so it shows the latest saved default favourites and
     * privacy.
     */
    public void updateUI() {
        UserDefaults userDefaults = UserDefaults.getUserDefaults();
        // A null or empty favourites name leaves the cell's previous text in place instead of
        // clearing it.
        if (null != userDefaults.getDefault_favourites_name() && userDefaults.getDefault_favourites_name().length() > 0) {
            defaultFavCell.setDetailText(userDefaults.getDefault_favourites_name());
        }
        // The privacy cell always gets one of two labels: the first when getPrivacy() is true, the
        // second otherwise.
        if(userDefaults.getPrivacy()) {
            privacyCell.setDetailText("私密");
        } else {
            privacyCell.setDetailText("公开");
        }
    }

    @OnClick(R.id.signout) void signout() {
        final String jpushID = JPushInterface.getRegistrationID(getActivity());
        // An empty registration id means there is nothing to unregister, so sign-out goes straight
        // to cleanAndExit.
        if(jpushID.length() > 0) {
            // The registered flag is cleared before the request is sent, so it stays cleared even
            // if the call fails.
            RestClient.hasRegisteredJPush = false;
            RestClient.getApiService().unregisterJPush(jpushID, new retrofit.Callback<retrofit.client.Response>() {
                @Override
                public void success(retrofit.client.Response jsonResponse, retrofit.client.Response httpResponse) {
                    cleanAndExit();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure also signs out, so a network error does not keep the user signed in.
                    cleanAndExit();
                }
            });
        } else {
            cleanAndExit();
        }
    }

    /**
     * Removes every entry from the app's shared preferences, and commit writes them out
     * synchronously before the login screen starts. The host activity is finished, so back
     * navigation does not return to it.
     */
    private void cleanAndExit() {
        // sign out
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * recent and trash open the same screen and differ only in the mode extra.
     */
    @OnClick(R.id.recent_cell) void recent() {
        Intent intent = new Intent(getActivity(), CommonSharingActivity.class);
        intent.putExtra("mode", CommonSharingActivity.SharingMode.RECENT);
        startActivity(intent);
    }

    @OnClick(R.id.trash_cell) void trash() {
        Intent intent = new Intent(getActivity(), CommonSharingActivity.class);
        intent.putExtra("mode", CommonSharingActivity.SharingMode.TRASH);
        startActivity(intent);
    }

    @OnClick(R.id.nickname_cell) void editProfile() {
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.feedback_cell) void feedback() {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The subject is fixed
        // and the body empty.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@mail.example", null));
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "我要提建议~");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "发送邮件..."));
    }

    @OnClick(R.id.help_cell) void help() {
        Intent intent = new Intent(getActivity(), HomeTutorialActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.following_cell) void followingList() {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        intent.putExtra("mode", UserListActivity.UserListMode.UserListModeFollowings);
        startActivity(intent);
    }

    @OnClick(R.id.follower_cell) void followerList() {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        intent.putExtra("mode", UserListActivity.UserListMode.UserListModeFollowers);
        startActivity(intent);
    }

    @OnClick(R.id.default_fav_cell) void changeDefaultFav() {
        Intent intent = new Intent(getActivity(), FavListActivity.class);
        // Calling the fragment's own startActivityForResult sends the result back to this
        // fragment's onActivityResult, not only to the host activity.
        intent.putExtra("mode", "choose");
        // FAV_ACTIVITY is matched in onActivityResult, where the chosen favourites comes back under
        // "fav".
        startActivityForResult(intent, Constants.FAV_ACTIVITY);
    }

    /**
     * Sends the opposite of the saved privacy to the server and saves it locally only after a
     * successful, non-null response. Example: a saved true sends false; on success false is saved
     * and updateUI shows the second label.
     */
    @OnClick(R.id.toggle_default_privacy) void toggleDefaultPrivacy() {
        final UserDefaults userDefaults = UserDefaults.getUserDefaults();
        final boolean isPrivate = userDefaults.getPrivacy();
        // The dialog is cancelled first in both callbacks, so it does not stay up once the request
        // ends.
        final ProgressDialog progressDialog = Util.progressDialog(getActivity(), "正在提交...");
        RestClient.getApiService().changeDefaultPrivacy(!isPrivate, new retrofit.Callback<retrofit.client.Response>() {
            @Override
            public void success(retrofit.client.Response jsonResponse, retrofit.client.Response httpResponse) {
                progressDialog.cancel();
                JSONObject response = RestClient.getJSONObject(jsonResponse);
                // When handleServerError returns true, the saved setting and the cell stay
                // unchanged.
                if (RestClient.handleServerError(response, getActivity())) {
                } else {
                    if (response != null) {
                        UserDefaults.saveDefaultPrivacy(!isPrivate);
                        updateUI();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.cancel();
                // On failure the saved value and its label stay as they were; only a toast is
                // shown.
                Util.displayToast(getActivity(), RestClient.getLocalizedRetrofitErrorMessage(error, getActivity()));
            }
        });
    }

    @OnClick(R.id.update_cell) void checkUpdate() {
        // Asks the update agent to check for a new version now, on the user's request.
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nickname and avatar are re-read on every resume, so they follow Util.currentUser each
        // time this screen comes back into view.
        if (Util.currentUser != null) {
            nicknameCell.setTitleText(Util.currentUser.getNickname());
            // The avatar goes into the nickname cell's right-hand image view, with the default
            // avatar shown until it loads.
            Picasso.with(getActivity()).load(Util.currentUser.getAvatar()).placeholder(R.mipmap.default_avatar).into(nicknameCell.getRightImageView());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for FAV_ACTIVITY is handled, so a cancelled chooser changes nothing.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == Constants.FAV_ACTIVITY) {
                // data is read without a check, so an OK result for this request must carry the
                // Parceler-wrapped favourites under "fav".
                final Favourites favourites = Parcels.unwrap(data.getParcelableExtra("fav"));

                final ProgressDialog progressDialog = Util.progressDialog(getActivity(), "正在提交...");
                // Only the id is sent. The name is kept in the callback's captured favourites for
                // saving and display after success.
                RestClient.getApiService().changeDefaultFav(favourites.getId(), new Callback<Response>() {
                    @Override
                    public void success(Response jsonResponse, Response httpResponse) {
                        progressDialog.cancel();
                        JSONObject response = RestClient.getJSONObject(jsonResponse);
                        if (RestClient.handleServerError(response, getActivity())) {
                        } else {
                            if (response != null) {
                                // The name is saved and shown directly instead of through
                                // updateUI, with the same effect for a non-empty name.
                                UserDefaults.saveDefaultFavName(favourites.getName());
                                defaultFavCell.setDetailText(favourites.getName());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.cancel();
                        Util.displayToast(getActivity(), RestClient.getLocalizedRetrofitErrorMessage(error, getActivity()));
                    }
                });
            }
        }
    }
}
