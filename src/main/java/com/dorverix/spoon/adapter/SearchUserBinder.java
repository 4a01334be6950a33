/*
 * Lists users found by a keyword search and pages through the results; each row has an avatar,
 * nickname, description and follow button. bindViewHolder fills the row from users and, on the
 * last row while hasMore is set, shows a more button that calls loadUsers(false). loadUsers asks
 * the REST search for 24 users starting at the list's current size, parses the JSON users array,
 * appends the users and recomputes hasMore. The follow button goes through toggleFollow, which
 * checks login, sends follow or unfollow, and flips the local flag only on success. Every change
 * is followed by adapter.notifyDataSetChanged.
 */
package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.dorverix.spoon.LoginActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.RestClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchUserBinder extends DataBinder<SearchUserBinder.UserViewHolder> {
    /**
     * This is the caller's list, modified in place by loadUsers.
     */
    List<User> users;
    Activity activity;
    String keyword = "";
    /**
     * Starts true and is reset after each page from the number of entries returned.
     */
    boolean hasMore = true;
    boolean loading = false;
    UltimateDifferentViewTypeAdapter adapter;
    /**
     * Holds the dialog shown by the latest toggleFollow, and its callbacks dismiss whatever this
     * field holds when they run.
     */
    ProgressDialog progressDialog;

    public SearchUserBinder(UltimateDifferentViewTypeAdapter adapter, List<User> users, Activity activity) {
        super(adapter);
        this.users = users;
        this.activity = activity;
        this.adapter = adapter;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public UserViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserViewHolder(view, true);
    }

    @Override
    public void bindViewHolder(UserViewHolder holder, final int position) {
        final User user = users.get(position);

        Glide.with(activity)
                .load(user.getAvatar())
                .transform(new CircleTransform(activity))
                .placeholder(R.mipmap.default_avatar_round)
                .into(holder.avatarImageView);

        holder.nicknameTextView.setText(user.getNickname());

        holder.descriptionTextView.setText(user.getDescription());

        // The three branches cover every case: not following shows add, following without being
        // followed back shows followed, and following both ways shows mutual.
        if (user.isFollowing() == false) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_add_follow);
        } else if (user.isFollowing() && user.isFollow_me() == false) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_followed);
        } else if (user.isFollow_me() && user.isFollowing()) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_mutual_follow);
        }

        holder.relationshipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(user);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserDetailActivity.class);
                // The whole user object is passed, wrapped by Parceler, rather than just an id.
                intent.putExtra("user", Parcels.wrap(user));
                activity.startActivity(intent);
            }
        });
        // Example: with 24 users loaded, only position 23 can show the footer. Rows elsewhere hide
        // both views because rows are recycled.
        if (position == users.size() - 1 && hasMore) {
            if (loading) {
                holder.more_loading_view.setVisibility(View.VISIBLE);
                holder.more_button.setVisibility(View.GONE);
            } else {
                holder.more_loading_view.setVisibility(View.GONE);
                holder.more_button.setVisibility(View.VISIBLE);

                holder.more_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUsers(false);
                    }
                });
            }
        } else {
            holder.more_loading_view.setVisibility(View.GONE);
            holder.more_button.setVisibility(View.GONE);
        }
    }

    private void loadUsers(boolean clear) {
        Integer start = 0;
        final Integer limit = 24;

        Map<String, String> options = new HashMap<>();

        if (!clear) {
            // Example: with 48 users loaded, the next request sends start 48 and limit 24.
            start = users.size();
        } else {
            users.clear();
        }

        // Only paging sets loading, so a cleared load shows no loading footer. The redraw swaps
        // the more button for the loading view at once.
        loading = !clear;
        adapter.notifyDataSetChanged();

        options.put("start", start + "");
        options.put("limit", limit + "");
        // The search term always comes from the keyword field.
        options.put("q", keyword);

        RestClient.getApiService().searchUser(options, new Callback<Response>() {
            @Override
            public void success(Response r, Response response) {
                JSONArray userArray = RestClient.getJSONObject(r).optJSONArray("users");
                try {
                    // Each element becomes a User. A JSONException stops the loop at that element
                    // and keeps the users added before it, and the code still goes on to update
                    // hasMore.
                    for (int i = 0; i < userArray.length(); i++) {
                        users.add(new User(userArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // hasMore follows the array's length, not the number of users parsed: 24 entries
                // keep paging on, and fewer end it.
                if (userArray.length() < limit) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }

                loading = false;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the error is shown as a toast and loading is reset so the more button
                // returns; the list is unchanged.
                Util.displayToast(activity, RestClient.getLocalizedRetrofitErrorMessage(error, activity));
                loading = false;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Fields are bound from list_item_user only when bindViews is true. As a non-static inner class,
     * each holder keeps a reference to its binder.
     */
    public class UserViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarImageView;
        @Bind(R.id.nickname_tv)
        TextView nicknameTextView;
        @Bind(R.id.description_tv)
        TextView descriptionTextView;
        @Bind(R.id.relationship_button)
        ImageView relationshipButton;
        @Bind(R.id.more_button)
        LinearLayout more_button;
        @Bind(R.id.more_loading)
        LinearLayout more_loading_view;

        /**
         * newViewHolder passes true, so every field is set before bindViewHolder reads it.
         */
        public UserViewHolder(View v, boolean bindViews) {
            super(v);
            if (bindViews)
                ButterKnife.bind(this, v);
        }
    }

    /**
     * Besides returning the answer, this starts LoginActivity when no user is logged in, so
     * callers just return on false.
     */
    protected boolean isLoggedIn() {
        if (Util.currentUser == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    private void toggleFollow(final User friend) {
        if (isLoggedIn() != true) {
            return;
        }

        progressDialog = Util.progressDialog(activity, "提交中...");
        // The flag is read before the request to choose between unfollow and follow, and both
        // calls address the user by nickname.
        final boolean following = friend.isFollowing();

        if (following) {
            RestClient.getApiService().unfollow(friend.getNickname(), new Callback<Response>() {
                @Override
                public void success(Response responseMessage, Response response) {
                    progressDialog.dismiss();
                    if (friend.isFollow_me()) {
                        // Only following changes while isFollow_me is kept, so both a mutual row
                        // and a followed row turn to add.
                        friend.setFollowing(false);
                    } else {
                        friend.setFollowing(false);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure only closes the dialog, leaving the flag and the icon unchanged.
                    progressDialog.dismiss();
                }
            });
        } else {
            RestClient.getApiService().follow(friend.getNickname(), new Callback<Response>() {
                @Override
                public void success(Response responseMessage, Response response) {
                    progressDialog.dismiss();
                    if (friend.isFollow_me()) {
                        // Following becomes true, so the icon shows mutual if the user follows
                        // back and followed otherwise.
                        friend.setFollowing(true);
                    } else {
                        friend.setFollowing(true);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                }
            });
        }
    }
}
