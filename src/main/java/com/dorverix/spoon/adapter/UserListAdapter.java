/*
 * Drives a multi-type RecyclerView list from two binders: the group binder covers the first
 * positions and the search binder everything after them. setData sorts the incoming items between
 * the two, and getEnumFromPosition picks the binder for each row from the group binder's size. The
 * users list is shared with the search binder, so it is refilled in place and never replaced.
 */
package com.dorverix.spoon.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorverix.spoon.model.User;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * NewFriendActivity's list: recommended users in titled groups (NewFriendUserBinder), or the search
 * results (SearchUserBinder, over the users list given here).
 */
public class UserListAdapter extends UltimateDifferentViewTypeAdapter<UserListAdapter.Type> {
    enum Type { GROUPS, SEARCH }

    /**
     * The same instance is handed to searchBinder; reassigning it would leave that binder showing
     * stale rows.
     */
    ArrayList<User> users;
    NewFriendUserBinder groupBinder;
    SearchUserBinder searchBinder;

    public UserListAdapter(ArrayList<User> users, Activity activity) {
        this.users = users;
        groupBinder = new NewFriendUserBinder(this, activity);
        putBinder(Type.GROUPS, groupBinder);
        searchBinder = new SearchUserBinder(this, users, activity);
        putBinder(Type.SEARCH, searchBinder);
    }

    /**
     * Searching, data holds the User objects of the search rows; otherwise the
     * {"title", "data": ArrayList<User>} groups. The rows follow the items, so a reply that lands
     * after the mode changed still shows as what it is.
     */
    public void setData(List data, boolean searching) {
        // Example: [groupA, userB, userC] puts groupA into groups, and userB and userC into users.
        ArrayList groups = new ArrayList();
        users.clear();
        for (Object item : data) {
            if (item instanceof User) {
                users.add((User) item);
            } else {
                groups.add(item);
            }
        }
        groupBinder.setData(groups);
        // The screen loads every match at once, so the search rows offer no "more" footer.
        searchBinder.setHasMore(false);
        notifyDataSetChanged();
    }

    @Override
    public Type getEnumFromPosition(int position) {
        // With 3 group rows, positions 0 to 2 are GROUPS and 3 onward SEARCH; with no groups every
        // row is SEARCH.
        return position < groupBinder.getItemCount() ? Type.GROUPS : Type.SEARCH;
    }

    @Override
    public Type getEnumFromOrdinal(int ordinal) {
        // Relies on the declaration order of Type, so reordering the constants changes which
        // binder an ordinal picks.
        return Type.values()[ordinal];
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        // The header, footer and plain holder factories all return null; rows come from the
        // binders.
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }

    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
