/*
 * Shows one user's profile as a pull-to-refresh list: position 0 is a header with avatar, counts
 * and an action button, and each later position shows one of the user's sharings. onCreate takes
 * the user from the launching intent and calls requestData(true); pulling down reloads the profile
 * and first page, pulling up appends the next page. The adapter, header holder and network
 * callbacks share the user, mData and total fields, and the callbacks call notifyDataSetChanged so
 * rows are rebuilt from them. Header taps open user lists, login or profile editing, or follow and
 * unfollow the user.
 */
package com.dorverix.spoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorverix.spoon.adapter.SharingViewHolder;
import com.dorverix.spoon.model.Sharing;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.CircleTransformation;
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

public class UserDetailActivity extends BaseActivity {


  @Override
  protected String activityName() {
    return "用户首页";
  }

  /**
   * The profile being shown, read by the header and by every request; first set from the intent
   * extra in onCreate and replaced whenever updateUser gets a parsable reply.
   */
  private User user;

  /**
   * Maps list positions onto the header plus mData: position 0 is the header and position p ≥ 1 is
   * mData[p - 1], so with 3 sharings the list has 4 rows and row 2 shows mData[1].
   */
  class ItemAdapter extends BaseAdapter {

    class HeaderViewHolder {
      @Bind(R.id.avatar_iv) ImageView avatarImageView;
      @Bind(R.id.nickname_tv) TextView nicknameTextView;
      @Bind(R.id.description_tv) TextView descriptionTextView;
      @Bind(R.id.following_count_tv) TextView followingCountTextView;
      @Bind(R.id.follower_count_tv) TextView followerCountTextView;
      @Bind(R.id.sharing_count_tv) TextView sharingCountTextView;
      @Bind(R.id.action_button) ImageView actionButton;

      public HeaderViewHolder(View view) {
        ButterKnife.bind(this, view);
      }

      /**
       * Runs on every getView for position 0, so after a follow change or profile reload a
       * notifyDataSetChanged call is enough to refresh the header.
       */
      public void setup() {
        Picasso.with(UserDetailActivity.this).load(user.getAvatar()).placeholder(R.mipmap.default_avatar_round).transform(new CircleTransformation()).into(avatarImageView);
        nicknameTextView.setText(user.getNickname());
        descriptionTextView.setText("“" + user.getDescription() + "”");
        followingCountTextView.setText("关注 " + user.getFollowingCount());
        followerCountTextView.setText("粉丝 " + user.getFollowerCount());

        // Picks the action icon: logged out shows add-follow; the current user's own nickname
        // shows edit; otherwise following plus follow_me shows mutual, following alone shows
        // followed, and not following shows add-follow. Users are matched by nickname.
        if (Util.currentUser != null) {
          if (Util.currentUser.getNickname().equals(user.getNickname())) {
            actionButton.setImageResource(R.mipmap.profile_edit_info);
          } else {
            if (user.isFollowing()) {
              if (user.isFollow_me()) {
                actionButton.setImageResource(R.mipmap.profile_mutual_follow);
              } else {
                actionButton.setImageResource(R.mipmap.profile_followed);
              }
            } else {
              actionButton.setImageResource(R.mipmap.profile_add_follow);
            }
          }
        } else {
          actionButton.setImageResource(R.mipmap.profile_add_follow);
        }

        // total comes from the last sharings reply, not mData.size(), so it can exceed the rows
        // loaded so far, for example 60 while only 24 are shown.
        sharingCountTextView.setText("全部分享（" + total + "）");
      }

      /**
       * Both user-list taps pass the list mode and this user's nickname as the 'mode' and
       * 'nickname' extras.
       */
      @OnClick(R.id.following_count_tv)
      void followingList() {
        Intent intent = new Intent(UserDetailActivity.this, UserListActivity.class);
        intent.putExtra("mode", UserListActivity.UserListMode.UserListModeFollowings);
        intent.putExtra("nickname", user.getNickname());
        startActivity(intent);
      }

      @OnClick(R.id.follower_count_tv)
      void followerList() {
        Intent intent = new Intent(UserDetailActivity.this, UserListActivity.class);
        intent.putExtra("mode", UserListActivity.UserListMode.UserListModeFollowers);
        intent.putExtra("nickname", user.getNickname());
        startActivity(intent);
      }

      /**
       * Returns false and opens the login screen when nobody is logged in; otherwise returns true
       * with no side effect.
       */
      protected boolean checkLogin() {
        boolean logined = true;
        if (Util.currentUser == null) {
          logined = false;
          Intent intent = new Intent(UserDetailActivity.this, LoginActivity.class);
          startActivity(intent);
        }
        return logined;
      }

      /**
       * With no current user the tap only opens login; on one's own header it opens profile
       * editing; otherwise it unfollows when user.isFollowing() and follows when not.
       */
      @OnClick(R.id.action_button)
      void action() {
        if (Util.currentUser != null) {
          if (Util.currentUser.getNickname().equals(user.getNickname())) {
            Intent intent = new Intent(UserDetailActivity.this, EditProfileActivity.class);
            startActivity(intent);
          } else {
            if (user.isFollowing()) {
              // The dialog goes into the shared mNetworkProgressDialog field, and both callbacks
              // cancel it whatever the outcome.
              mNetworkProgressDialog = Util.progressDialog(UserDetailActivity.this, "提交中...");
              RestClient.getApiService().unfollow(user.getNickname(), new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                  mNetworkProgressDialog.cancel();
                  JSONObject jsInfo = RestClient.getJSONObject(response);
                  // Only a reply with no server error flips the local following flag; the redraw
                  // then swaps the icon through setup.
                  if (!RestClient.handleServerError(jsInfo, UserDetailActivity.this) && jsInfo != null) {
                    user.setFollowing(false);
                    mAdapter.notifyDataSetChanged();
                  }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                  mNetworkProgressDialog.cancel();
                  Util.displayToast(UserDetailActivity.this, RestClient.getLocalizedRetrofitErrorMessage(retrofitError, UserDetailActivity.this));
                }
              });
            } else {
              if (checkLogin()) {
                mNetworkProgressDialog = Util.progressDialog(UserDetailActivity.this, "提交中...");
                RestClient.getApiService().follow(user.getNickname(), new Callback<Response>() {
                  @Override
                  public void success(Response response, Response response2) {
                    mNetworkProgressDialog.cancel();
                    JSONObject jsInfo = RestClient.getJSONObject(response);
                    if (!RestClient.handleServerError(jsInfo, UserDetailActivity.this) && jsInfo != null) {
                      user.setFollowing(true);
                      mAdapter.notifyDataSetChanged();
                    }
                  }

                  @Override
                  public void failure(RetrofitError retrofitError) {
                    mNetworkProgressDialog.cancel();
                    Util.displayToast(UserDetailActivity.this, RestClient.getLocalizedRetrofitErrorMessage(retrofitError, UserDetailActivity.this));
                  }
                });
              }
            }
          }
        } else {
          Intent intent = new Intent(UserDetailActivity.this, LoginActivity.class);
          startActivity(intent);
        }
      }
    }

    /**
     * One extra row for the header, so an empty mData still shows the profile.
     */
    @Override
    public int getCount() {
      return mData.size() + 1;
    }

    /**
     * Rows are built in getView straight from mData, so getItem and getItemId return fixed values.
     */
    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    /**
     * Two view types, header (0) and sharing (1); ListView recycles views only within a type, so
     * the holder read from a convertView tag below matches the row's type.
     */
    @Override
    public int getViewTypeCount() {
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      int type = getItemViewType(position);

      SharingViewHolder sharingViewHolder = null;
      HeaderViewHolder headerViewHolder = null;

      // A fresh view gets a new holder stored as its tag; a recycled view reuses the holder kept
      // in its tag.
      if (convertView == null) {
        if (type == 0) {
          convertView = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.list_item_user_header, parent, false);
          headerViewHolder = new HeaderViewHolder(convertView);
          convertView.setTag(headerViewHolder);
        } else if (type == 1) {
          convertView = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.list_item_sharing, parent, false);
          sharingViewHolder = new SharingViewHolder(UserDetailActivity.this, convertView, mData, this);
          convertView.setTag(sharingViewHolder);
        }
      } else {
        if (type == 0) {
          headerViewHolder = (HeaderViewHolder) convertView.getTag();
        } else if (type == 1) {
          sharingViewHolder = (SharingViewHolder) convertView.getTag();
        }
      }

      if (type == 0) {
        assert(headerViewHolder != null);
        headerViewHolder.setup();
      }

      if (type == 1) {
        assert(sharingViewHolder != null);
        // Set before setup on every draw since holders are reused; position - 1 turns the list row
        // into an mData index.
        sharingViewHolder.alwaysHideAvatar = true;
        sharingViewHolder.setup(position - 1);
      }

      return convertView;
    }
  }

  private ItemAdapter mAdapter;
  /**
   * Sharings loaded so far, in reply order; cleared only by a successful refresh and appended to
   * by every successful page.
   */
  private List<Sharing> mData = new ArrayList<>();

  /**
   * Sharing count from the latest reply, shown in the header; 0 until the first reply, and also
   * when a reply lacks 'total', since optInt defaults to 0.
   */
  private int total = 0;

  @Bind(R.id.list) PullToRefreshListView list;
  @Bind(R.id.toolbar) Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_detail);
    // Binding must come before the toolbar and list are used below, since those fields are null
    // until then.
    ButterKnife.bind(this);

    toolbar.setNavigationIcon(R.mipmap.toolbar_nav_btn);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    mAdapter = new ItemAdapter();
    Util.setupPullToRefreshView(list);
    list.setAdapter(mAdapter);
    list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        requestData(true);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        requestData(false);
      }
    });
    // user has to be set before requestData, which reads its nickname for both requests.
    user = Parcels.unwrap(getIntent().getParcelableExtra("user"));
    requestData(true);
  }

  /**
   * Reloads the profile by nickname and swaps in a fresh User; on network failure or a reply
   * without 'user' the old object stays, and a parse error returns before redrawing.
   */
  protected void updateUser() {
    RestClient.getApiService().userDetail(user.getNickname(), new Callback<Response>() {
      @Override
      public void success(Response response, Response response2) {
        JSONObject jsInfo = RestClient.getJSONObject(response);
        if (jsInfo != null && jsInfo.has("user")) {
          try {
            user = new User(jsInfo.getJSONObject("user"));
          } catch (JSONException e) {
            e.printStackTrace();
            return;
          }
          mAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void failure(RetrofitError retrofitError) {

      }
    });
  }

  /**
   * isRefresh true reloads the profile and requests from offset 0, replacing mData on success;
   * false requests the page after what is loaded, so with 48 sharings loaded a pull-up sends
   * start=48, limit=24.
   */
  protected void requestData(final boolean isRefresh) {
    if (isRefresh) {
      updateUser();
    }
    Integer start = 0;
    if (!isRefresh) {
      start = mData.size();
    }
    Integer limit = 24;
    HashMap<String, String> params = new HashMap<>();
    params.put("start", "" + start);
    params.put("limit", "" + limit);
    params.put("nickname", user.getNickname());

    RestClient.getApiService().sharings(params, new Callback<Response>() {
      @Override
      public void success(Response result, Response response) {
        JSONObject jsInfo = RestClient.getJSONObject(response);
        // A server error, empty body or reply without 'sharings' leaves mData and total as they
        // were.
        if (!RestClient.handleServerError(jsInfo, UserDetailActivity.this) && jsInfo != null && jsInfo.has("sharings")) {
          if (isRefresh) {
            // Clearing waits for a valid reply, so a failed refresh keeps the old rows on screen.
            mData.clear();
          }
          try {
            total = jsInfo.optInt("total");

            JSONArray jsSharingList = jsInfo.getJSONArray("sharings");
            // A JSONException stops the loop, keeping the sharings added before the bad entry.
            for (int i = 0; i < jsSharingList.length(); i++) {
              JSONObject jsSharing = jsSharingList.getJSONObject(i);
              Sharing sharing = new Sharing(jsSharing);
              mData.add(sharing);
            }
          } catch (JSONException e) {
            Util.displayToast(UserDetailActivity.this, "数据解析失败！");
            e.printStackTrace();
          }
          // Also after a parse failure, so the list shows what mData now holds.
          mAdapter.notifyDataSetChanged();
        }

        // Called on every success path, rejected replies included, and again in failure, so the
        // pull indicator stops whether or not data arrived.
        list.onRefreshComplete();
      }

      @Override
      public void failure(RetrofitError error) {
        Util.displayToast(UserDetailActivity.this, RestClient.getLocalizedRetrofitErrorMessage(error, UserDetailActivity.this));
        list.onRefreshComplete();
      }
    });
  }

  /**
   * Opens the favourites list for the shown user, passing its nickname as the 'nickname' extra.
   */
  @OnClick(R.id.fav_button)
  void fav() {
    Intent intent = new Intent(this, FavListActivity.class);
    intent.putExtra("nickname", user.getNickname());
    startActivity(intent);
  }


}
