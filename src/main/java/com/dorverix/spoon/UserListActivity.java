/*
 * Shows a pull-to-refresh list of users, fetched page by page from one of four server endpoints
 * chosen by the starting intent's "mode" extra. onCreate binds the views, sets the title, wires
 * the refresh and item-click listeners, attaches ItemAdapter and calls requestData(true).
 * requestData picks the endpoint, and successCallback or failureCallback update the shared mData
 * list and end the refresh. ItemAdapter and its ViewHolder read mData directly, and each row's
 * button follows or unfollows that user, flips its flag and redraws the list. In mention mode a
 * tapped user is returned to the caller as a result instead of opening a detail screen.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserListActivity extends BaseActivity {

    /**
     * Selects which endpoint requestData calls, which toolbar title is shown, and whether tapping
     * a row returns the user or opens its detail screen.
     */
    public enum UserListMode
    {
        UserListModeNewFriends,
        UserListModeFollowings,
        UserListModeFollowers,
        UserListModeMention
    }

    @Override
    protected String activityName() {
        return "用户列表";
    }


    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbar_title) TextView toolbarTitleTextView;
    @Bind(R.id.list) PullToRefreshListView list;

    /**
     * Rows shown by ItemAdapter, in server order. A refresh clears it and load-more appends to it,
     * so its size is also the next page's start offset.
     */
    private List<User> mData = new ArrayList<>();
    private ItemAdapter mAdapter;
    private UserListMode mMode = UserListMode.UserListModeNewFriends;
    /**
     * Server-reported user count. It stays MAX_VALUE until a response supplies one, so load-more
     * is not blocked before the first reply.
     */
    private Integer total = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // If the extra is absent, mMode is null: no title branch matches and requestData matches
        // no endpoint.
        mMode = (UserListMode) intent.getSerializableExtra("mode");

        toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (mMode == UserListMode.UserListModeNewFriends) {
            toolbarTitleTextView.setText("新的朋友");
        }
        else if (mMode == UserListMode.UserListModeFollowings) {
            toolbarTitleTextView.setText("关注");
        }
        else if (mMode == UserListMode.UserListModeFollowers) {
            toolbarTitleTextView.setText("粉丝");
        }
        else if (mMode == UserListMode.UserListModeMention) {
            toolbarTitleTextView.setText("@列表");
        }

        // Pull-down reloads from offset 0 and pull-up fetches the next page. The reply handlers
        // and the end-of-list branch each call onRefreshComplete to dismiss the indicator.
        Util.setupPullToRefreshView(list);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(false);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by one for the pull-to-refresh header
                User user = mData.get(position-1);
                // Mention mode passes the picked user back to the calling activity as a result,
                // wrapped with Parceler under "user", then closes this screen.
                if (mMode == UserListMode.UserListModeMention)
                {
                    Intent intent = new Intent();
                    intent.putExtra("user", Parcels.wrap(user));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    // Every other mode opens UserDetailActivity with the same wrapped user under
                    // the same key.
                    Intent intent = new Intent(UserListActivity.this,UserDetailActivity.class);
                    intent.putExtra("user", Parcels.wrap(user));
                    startActivity(intent);
                }
            }
        });

        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);

        // The first load is a refresh, so it requests offset 0 and replaces mData.
        requestData(true);
    }

    /**
     * Builds the start/limit paging parameters and sends one asynchronous request to the endpoint
     * for mMode. Each callback forwards isRefresh to successCallback, or passes the error to
     * failureCallback.
     */
    protected void requestData(final boolean isRefresh)
    {
        Integer start = 0;
        if (!isRefresh)
        {
            // Load-more stops once every server row is held. For example, with total 30 and 30
            // rows loaded, this shows the end-of-list toast and sends no request.
            if (mData.size() >= total){
                Util.displayToast(this, "到底啦~");
                Handler handler = new Handler();
                // The refresh indicator is closed 100 ms later through a Handler, not within this
                // call.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        list.onRefreshComplete();
                    }
                }, 100);
                return;
            }
            // The next page starts after the rows already held, so start is 24 after one full
            // page.
            start = mData.size();
        }
        // Page size is fixed at 24, so a refresh sends start 0 and limit 24.
        Integer limit = 24;
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "" + start);
        params.put("limit", "" + limit);
        if (mMode == UserListMode.UserListModeNewFriends)
        {
            RestClient.getApiService().newFriends(params, new Callback<Response>() {
                @Override
                public void success(Response dataResult, Response response) {
                    successCallback(dataResult, isRefresh);
                }
    
                @Override
                public void failure(RetrofitError retrofitError) {
                    failureCallback(retrofitError);
                }
            });
        }
        else if (mMode == UserListMode.UserListModeFollowings)
        {
            // Followings belong to the user named in the "nickname" extra. When that extra is
            // missing or empty, the logged-in user's nickname is used instead.
            String nickname = getIntent().getStringExtra("nickname");
            if (nickname == null || nickname.length() == 0)
            {
                nickname = Util.currentUser.getNickname();
            }
            RestClient.getApiService().followings(nickname, params, new Callback<Response>() {
                @Override
                public void success(Response dataResult, Response response) {
                    successCallback(dataResult, isRefresh);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    failureCallback(retrofitError);
                }
            });
        }
        else if (mMode == UserListMode.UserListModeFollowers)
        {
            // Same nickname fallback as followings, here for the followers endpoint.
            String nickname = getIntent().getStringExtra("nickname");
            if (nickname == null || nickname.length() == 0)
            {
                nickname = Util.currentUser.getNickname();
            }
            RestClient.getApiService().followers(nickname, params, new Callback<Response>() {
                @Override
                public void success(Response dataResult, Response response) {
                    successCallback(dataResult, isRefresh);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    failureCallback(retrofitError);
                }
            });
        }
        else if (mMode == UserListMode.UserListModeMention)
        {
            RestClient.getApiService().mentions(params, new Callback<Response>() {
                @Override
                public void success(Response dataResult, Response response) {
                    successCallback(dataResult, isRefresh);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    failureCallback(retrofitError);
                }
            });
        }
    }

    /**
     * Parses one page of users into mData and refreshes the adapter. A null body, or a server
     * error reported by handleServerError, leaves mData and total unchanged.
     */
    protected void successCallback(Response result, boolean isRefresh)
    {
        JSONObject data = RestClient.getJSONObject(result);
        if (RestClient.handleServerError(data ,this) == false && data != null)
        {
            if (data.has("users")) {
                // mData is cleared only once the reply contains a users array, so a refresh that
                // returns an error keeps the old rows on screen.
                if (isRefresh) mData.clear();
                try {
                    // A reply without a total resets it to MAX_VALUE, which keeps load-more
                    // enabled.
                    total = data.optInt("total", Integer.MAX_VALUE);
                    JSONArray jsonArray = data.getJSONArray("users");
                    // If an element fails to parse, the rows added before it stay in mData and the
                    // loop stops.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        User user = new User(jsonObject);
                        mData.add(user);
                    }
                } catch (JSONException e) {
                    Util.displayToast(this, "数据解析失败！");
                    e.printStackTrace();
                }
                // Also after a parse failure, so the list shows what mData now holds.
                mAdapter.notifyDataSetChanged();
            }
        }

        // Reached on every reply, so the pull indicator closes even when nothing was added.
        list.onRefreshComplete();
    }

    /**
     * Shows a localized network error and ends the refresh. mData and total keep their values.
     */
    protected void failureCallback(RetrofitError retrofitError)
    {
        Util.displayToast(this, RestClient.getLocalizedRetrofitErrorMessage(retrofitError, this));
        list.onRefreshComplete();
    }

    /**
     * Adapter over the activity's mData. The item click handler reads mData itself rather than
     * calling getItem.
     */
    class ItemAdapter extends BaseAdapter {

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView and the ViewHolder stored in its tag when one is given; otherwise it
         * inflates list_item_user and attaches a new holder. Either way, setup rebinds the row to
         * position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(UserListActivity.this);
                convertView = inflater.inflate(R.layout.list_item_user,  parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setup(position);

            return convertView;
        }

        /**
         * Holds one row's bound views and the position the row currently shows, so the row's
         * button click can find its user.
         */
        class ViewHolder {

            @Bind(R.id.avatar_iv) ImageView avatarImageView;
            @Bind(R.id.nickname_tv) TextView nicknameTextView;
            @Bind(R.id.description_tv) TextView descriptionTextView;
            @Bind(R.id.relationship_button) ImageView relationshipButton;

            /**
             * Overwritten on every setup because a recycled row can move to another position.
             * toggleFollow reads it to pick the user.
             */
            private int mPosition;

            public ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }

            public void setup(int position)
            {
                mPosition = position;
                final User user = mData.get(position);
                nicknameTextView.setText(user.getNickname());
                descriptionTextView.setText(user.getDescription());
                // Picasso shows default_avatar until the user's avatar loads into the image view.
                Picasso.with(UserListActivity.this).load(user.getAvatar()).placeholder(R.mipmap.default_avatar).into(avatarImageView);
                // no follow button for the logged-in user's own entry
                if (Util.currentUser != null && Util.currentUser.getNickname().equals(user.getNickname())){
                    relationshipButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    relationshipButton.setVisibility(View.VISIBLE);
                    // The icon reflects both flags: following and followed back shows mutual,
                    // following only shows followed, and not following shows add.
                    if (user.isFollowing()) {
                        if (user.isFollow_me()) {
                            relationshipButton.setImageResource(R.mipmap.user_list_mutual_follow);
                        } else {
                            relationshipButton.setImageResource(R.mipmap.user_list_followed);
                        }
                    }
                    else {
                        relationshipButton.setImageResource(R.mipmap.user_list_add_follow);
                    }
                }
                // In mention mode the button is hidden with GONE, which overrides the visibility
                // set above.
                if (mMode == UserListMode.UserListModeMention) relationshipButton.setVisibility(View.GONE);
            }

            /**
             * When nobody is logged in, this opens LoginActivity and returns false, and
             * toggleFollow then does nothing else.
             */
            protected boolean checkLogin()
            {
                boolean isLogin = true;
                if (Util.currentUser == null)
                {
                    Intent intent = new Intent(UserListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    isLogin = false;
                }
                return isLogin;
            }

            /**
             * Chooses unfollow or follow from the user's current isFollowing flag. On a successful
             * reply it flips that flag and redraws the list, so setup picks the new icon.
             */
            @OnClick(R.id.relationship_button) void toggleFollow()
            {
                if (checkLogin())
                {
                    final User user = mData.get(mPosition);
                    // The progress dialog is cancelled first in both the success and the failure
                    // callbacks below.
                    mNetworkProgressDialog = Util.progressDialog(UserListActivity.this, "提交中...");
                    if (user.isFollowing())
                    {
                        RestClient.getApiService().unfollow(user.getNickname(), new Callback<Response>() {
                            @Override
                            public void success(Response dataResult, Response response) {
                                mNetworkProgressDialog.cancel();
                                JSONObject data = RestClient.getJSONObject(dataResult);

                                if (RestClient.handleServerError(data, UserListActivity.this) == false && data != null)
                                {
                                    // Only isFollowing changes and follow_me keeps its value, so
                                    // setup now shows the add-follow icon.
                                    user.setFollowing(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mNetworkProgressDialog.cancel();
                                // On a network failure the flag stays as it was, and only a
                                // localized message is shown.
                                Util.displayToast(UserListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, UserListActivity.this));
                            }
                        });
                    }
                    else {
                        RestClient.getApiService().follow(user.getNickname(), new Callback<Response>() {
                            @Override
                            public void success(Response dataResult, Response response) {
                                mNetworkProgressDialog.cancel();
                                JSONObject data = RestClient.getJSONObject(dataResult);

                                if (RestClient.handleServerError(data, UserListActivity.this) == false && data != null)
                                {
                                    // After a follow, setup shows the mutual icon if follow_me was
                                    // already set, otherwise the followed icon.
                                    user.setFollowing(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                mNetworkProgressDialog.cancel();
                                // As with unfollow, a failed follow leaves the flag and the icon
                                // unchanged.
                                Util.displayToast(UserListActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, UserListActivity.this));
                            }
                        });
                    }
                }
            }

        }
    }

}
