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

import com.a.a.g_2;
import com.dorverix.spoon.R;
import com.dorverix.spoon.UserDetailActivity;
import com.dorverix.spoon.model.Friend;
import com.dorverix.spoon.util.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds rows that each show a title above a horizontal list of friends.
 */
public class NewFriendUserBinder extends com.marshalchen.ultimaterecyclerview.a.a_2 {
    Context context;
    List items;

    public NewFriendUserBinder(com.marshalchen.ultimaterecyclerview.d_2 adapter, Context context) {
        super(adapter);
        this.context = context;
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int a() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list without notifying the adapter.
     */
    public void setData(List items) {
        this.items = items;
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.j a(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void a(com.marshalchen.ultimaterecyclerview.j holder, int position) {
        bindFriendGroup((NewFriendUserBinder.UserViewHolder) holder,position);
    }

    public NewFriendUserBinder.UserViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_new_friend_layout, parent, false);
        return new NewFriendUserBinder.UserViewHolder(v, true);
    }

    /**
     * Each entry of items must be a HashMap with a String under "title" and an ArrayList of Friend
     * under "data". A wrong type throws ClassCastException.
     */
    public void bindFriendGroup(final NewFriendUserBinder.UserViewHolder holder, int position) {
        HashMap<String, Object> map = (HashMap<String, Object>) items.get(position);
        holder.title.setText((String) map.get("title"));
        ArrayList new_friend_data = (ArrayList) map.get("data");
        // Clears children left from a previous bind of a recycled holder, so friends do not pile
        // up.
        holder.user_ll.removeAllViews();
        for (int i = 0; i < new_friend_data.size(); i++) {
            final Friend frd = (Friend) new_friend_data.get(i);
            // Inflated without a parent, so the layout params passed to addView below decide its
            // size.
            View item_user = LayoutInflater.from(context).inflate(R.layout.scroll_item_new_friend_layout, null);
            item_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, UserDetailActivity.class);
                    intent.putExtra("userId", frd.getId());
                    context.startActivity(intent);
                }
            });
            final ImageView user_avatar = (ImageView) item_user.findViewById(R.ResourceIds.user_avatar);
            TextView user_name = (TextView) item_user.findViewById(R.ResourceIds.user_name);
            g_2.b(context).a(frd.getAvatar()).a(new CircleTransform(context)).a(R.mipmap.signup_avatar_placeholder).a(user_avatar);
            user_name.setText(frd.getName());
            // Inserting at index i keeps friends in list order. An empty "data" list leaves the
            // row with only its title.
            holder.user_ll.addView(item_user, i, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        }

    }

    public class UserViewHolder extends com.marshalchen.ultimaterecyclerview.j {
        @Bind(R.ResourceIds.user_ll)
        LinearLayout user_ll;
        @Bind(R.ResourceIds.title)
        TextView title;

        public UserViewHolder(View view, boolean ifB) {
            super(view);
            if (ifB) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
