/*
 * Renders groups of users as rows of a multi-view-type list, each row showing one group's title
 * and its user tiles. setData supplies the list of groups, and getItemCount reports its size, or 0
 * before any data. newViewHolder inflates a row whose views ButterKnife binds, and bindViewHolder
 * rebuilds that row's tiles from scratch. Tapping a tile opens UserDetailActivity with the User
 * wrapped by Parceler.
 */
package com.dorverix.spoon.adapter;

import android.content.Context;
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
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.model.User;
import com.dorverix.spoon.util.CircleTransform;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class NewFriendUserBinder extends DataBinder {
    Context context;
    /**
     * A raw list whose entries bindFriendGroup reads as HashMaps. It is null until setData is
     * called, and getItemCount counts it as empty then.
     */
    List items;

    public NewFriendUserBinder(UltimateDifferentViewTypeAdapter adapter, Context context) {
        super(adapter);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the reference only and notifies nothing, so the owning adapter must be refreshed by
     * the caller.
     */
    public void setData(List items) {
        this.items = items;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        bindFriendGroup((NewFriendUserBinder.UserViewHolder) holder,position);
    }

    public NewFriendUserBinder.UserViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_new_friend_layout, parent, false);
        return new NewFriendUserBinder.UserViewHolder(v, true);
    }

    /**
     * Each entry of items must be a HashMap with a String under "title" and an ArrayList of User
     * under "data". A wrong type throws ClassCastException.
     */
    public void bindFriendGroup(final NewFriendUserBinder.UserViewHolder holder, int position) {
        HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);
        holder.title.setText((String) map.get("title"));
        ArrayList new_friend_data = (ArrayList) map.get("data");
        // Rows are recycled, so the old tiles are removed first. Without this, a reused row would
        // keep the previous group's users and add the new ones after them.
        holder.user_ll.removeAllViews();
        // Each tile is added at index i, so tiles keep the data order. For three users, i runs 0,
        // 1, 2.
        for (int i = 0; i < new_friend_data.size(); i++) {
            final User friend = (User) new_friend_data.get(i);
            // With a null parent the XML root's layout params are not applied. The addView call
            // below supplies MATCH_PARENT params instead.
            View item_user = LayoutInflater.from(context).inflate(R.layout.scroll_item_new_friend_layout, null);
            item_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, UserDetailActivity.class);
                    // Parceler wraps the User into a Parcelable, so it can travel in the Intent
                    // under "user".
                    intent.putExtra("user", Parcels.wrap(friend));
                    context.startActivity(intent);
                }
            });
            final ImageView user_avatar = (ImageView) item_user.findViewById(R.id.user_avatar);
            TextView user_name = (TextView) item_user.findViewById(R.id.user_name);
            Glide.with(context).load(friend.getAvatar()).transform(new CircleTransform(context)).placeholder(R.mipmap.signup_avatar_placeholder).into(user_avatar);
            user_name.setText(friend.getNickname());
            holder.user_ll.addView(item_user, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }

    }

    public class UserViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.user_ll)
        LinearLayout user_ll;
        @Bind(R.id.title)
        TextView title;

        /**
         * createViewHolder always passes true, so rows built by this binder have both fields set.
         */
        public UserViewHolder(View view, boolean bindViews) {
            super(view);
            if (bindViews) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
