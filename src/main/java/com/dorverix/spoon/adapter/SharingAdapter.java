/*
 * Lets a ListView show a Sharing list: counts and items come straight from that list, and each row
 * view carries one SharingViewHolder in its tag, created once and rebound on every getView.
 */
package com.dorverix.spoon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorverix.spoon.R;
import com.dorverix.spoon.model.Sharing;

import java.util.List;

/**
 * ListView adapter over the caller's sharing list. Rows are SharingViewHolders, which may remove
 * items from that same list and notify this adapter.
 */
public class SharingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so removals made by the holders show after
     * notifyDataSetChanged.
     */
    private List<Sharing> data;

    public SharingAdapter(Context context, List<Sharing> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SharingViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sharing, parent, false);
            holder = new SharingViewHolder(context, convertView, data, this);
            convertView.setTag(holder);
        } else {
            holder = (SharingViewHolder) convertView.getTag();
        }
        // Rebinding on every call is needed because a recycled view still shows the row it last
        // held.
        holder.setup(position);
        return convertView;
    }
}
