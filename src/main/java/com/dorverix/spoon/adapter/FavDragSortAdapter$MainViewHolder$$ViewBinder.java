/*
 * Attaches and detaches the six view fields of FavDragSortAdapter.MainViewHolder. bind finds each
 * view in source by resource id, fails with the quoted field description if one is missing or of
 * the wrong type, and casts it to the field's type. unbind sets the same six fields to null.
 */
package com.dorverix.spoon.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.dorverix.spoon.R;

public class FavDragSortAdapter$MainViewHolder$$ViewBinder<T extends FavDragSortAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.nameTextView = finder.castView(
                finder.findRequiredView(source, R.id.name_tv, "field 'nameTextView'")
                , R.id.name_tv, "field 'nameTextView'");
        // swipeLayout is looked up under R.id.swipe, not under an id that matches its name.
        target.swipeLayout = finder.castView(
                finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'")
                , R.id.swipe, "field 'swipeLayout'");
        target.sharing_count = finder.castView(
                finder.findRequiredView(source, R.id.sharing_count_tv, "field 'sharing_count'")
                , R.id.sharing_count_tv, "field 'sharing_count'");
        target.bottom_wrapper = finder.castView(
                finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottom_wrapper'")
                , R.id.bottom_wrapper, "field 'bottom_wrapper'");
        target.edit_btn = finder.castView(
                finder.findRequiredView(source, R.id.fav_edit_button, "field 'edit_btn'")
                , R.id.fav_edit_button, "field 'edit_btn'");
        target.delete_btn = finder.castView(
                finder.findRequiredView(source, R.id.fav_delete_button, "field 'delete_btn'")
                , R.id.fav_delete_button, "field 'delete_btn'");
    }

    /**
     * After this, the holder keeps no reference to these views, and reading them gives null until
     * the next bind.
     */
    @Override
    public void unbind(T target) {
        target.nameTextView = null;
        target.swipeLayout = null;
        target.sharing_count = null;
        target.bottom_wrapper = null;
        target.edit_btn = null;
        target.delete_btn = null;
    }
}
