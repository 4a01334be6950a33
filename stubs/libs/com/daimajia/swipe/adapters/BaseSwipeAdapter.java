// Stand-in for daimajia AndroidSwipeLayout's BaseSwipeAdapter (not served by any registry); written from
// the app's calls only: rows are made by generateView, bound by fillValues, and shown closed.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are always closed on binding here; the library remembers which positions are open.
        View view = convertView != null ? convertView : generateView(position, parent);
        ((SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position))).close();
        fillValues(position, view);
        return view;
    }
}
