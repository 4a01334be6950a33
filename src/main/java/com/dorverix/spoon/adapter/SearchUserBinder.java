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

import com.a.a.g_2;
import com.marshalchen.ultimaterecyclerview.a.a_2;
import com.marshalchen.ultimaterecyclerview.d_2;
import com.marshalchen.ultimaterecyclerview.j;
import com.dorverix.spoon.LoginActivity;
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserPageActivity;
import com.dorverix.spoon.model.Friend;
import com.dorverix.spoon.model.ResponseMessage;
import com.dorverix.spoon.util.ApiClient;
import com.dorverix.spoon.util.CircleTransform;
import com.dorverix.spoon.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Binds the user search results from a single list, with the more footer on the last row.
 */
public class SearchUserBinder extends a_2<SearchUserBinder.UserViewHolder> {
    List<Friend> users;
    Activity activity;
    String keyword = "";
    /**
     * Starts true; each page result sets it again from the page size.
     */
    boolean hasMore = true;
    boolean loading = false;
    d_2 recycler;
    ProgressDialog progressDialog;

    public SearchUserBinder(d_2 drecycler, List<Friend> users2, Activity activity) {
        super(drecycler);
        this.users = users2;
        this.activity = activity;
        this.recycler = drecycler;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public UserViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user, parent, false);
        return new UserViewHolder(view, true);
    }

    @Override
    public void a(UserViewHolder holder, final int position) {
        final Friend user = users.get(position);

        g_2.a(activity)
                .a(user.getAvatar())
                .a(new CircleTransform(activity))
                .a(R.mipmap.default_avatar_round)
                .a(holder.avatarImageView);

        holder.nicknameTextView.setText(user.getNickname());

        holder.descriptionTextView.setText(user.getIntroduction());

        // The three branches cover every case: not following, following only, and mutual.
        if (user.isFollowing() == false) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_add_follow);
        } else if (user.isFollowing() && user.isFollower() == false) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_followed);
        } else if (user.isFollower() && user.isFollowing()) {
            holder.relationshipButton.setImageResource(R.mipmap.user_list_mutual_follow);
        }

        holder.relationshipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(user);
            }
        });

        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserPageActivity.class);
                intent.putExtra("userId", user.getId());
                activity.startActivity(intent);
            }
        });
        // Only the last row shows the footer, and only while more pages may exist.
        if (position == users.size() - 1 && hasMore) {
            if (loading) {
                holder.more_loading_view.setVisibility(View.VISIBLE);
                holder.more_button.setVisibility(View.GONE);
            } else {
                holder.more_loading_view.setVisibility(View.GONE);
                holder.more_button.setVisibility(View.VISIBLE);

                holder.a.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Pages the same way as the sharing search: page size 24, with the offset at the current list
     * size. For example, 48 users loaded gives start 48. clear empties the list first.
     */
    private void loadUsers(boolean clear) {
        Integer start = 0;
        final Integer limit = 24;

        Map<String, String> options = new HashMap<>();

        if (!clear) {
            start = users.size();
        } else {
            users.clear();
        }

        // Only paging sets loading, so a cleared load shows no loading footer.
        loading = !clear;

        options.put("start", start + "");
        options.put("limit", limit + "");
        options.put("q", keyword);

        ApiClient.getApi().searchUser(options, new Callback<List<Friend>>() {
            @Override
            public void success(List<Friend> o, Response r) {
                users.addAll(o);

                // A page with fewer than 24 users ends paging.
                if (o.size() < limit) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }

                loading = false;
                recycler.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    public int a() {
        return users.size();
    }

    /**
     * Fields are bound from list_item_user only when iemView is true. As a non-static inner class,
     * each holder keeps a reference to its binder.
     */
    public class UserViewHolder extends j {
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

        public UserViewHolder(View v, boolean iemView) {
            super(v);
            if (iemView)
                ButterKnife.bind(this, v);
        }
    }

    /**
     * Opens the login screen as a side effect when no user is logged in.
     */
    protected boolean isLoggedIn() {
        if (DensityUtil.currentUser == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
        return true;
    }

    private void toggleFollow(final Friend friend) {
        if (isLoggedIn() != true) {
            return;
        }

        progressDialog = DensityUtil.showProgressDialog(activity, "提交中...");
        // Read before the call so the branch matches the state at click time. The progress dialog
        // is dismissed on both outcomes.
        final boolean following = friend.isFollowing();

        if (following) {
            ApiClient.getApi().unfollow(friend.getId(), new Callback<ResponseMessage>() {
                @Override
                public void success(ResponseMessage responseMessage, Response response) {
                    progressDialog.dismiss();
                    // After unfollowing, the relationship is 0 if the other user still follows and
                    // -1 otherwise.
                    if (friend.isFollower()) {
                        friend.setRelationship(0);
                    } else {
                        friend.setRelationship(-1);
                    }
                    recycler.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                }
            });
        } else {
            ApiClient.getApi().follow(friend.getId(), new Callback<ResponseMessage>() {
                @Override
                public void success(ResponseMessage responseMessage, Response response) {
                    progressDialog.dismiss();
                    // After following, the relationship is 2 if the other user follows back and 1
                    // otherwise.
                    if (friend.isFollower()) {
                        friend.setRelationship(2);
                    } else {
                        friend.setRelationship(1);
                    }
                    recycler.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismiss();
                }
            });
        }
    }
}
