/*
 * Binds one favourites row: the name and detail text views and the swipe layout become ViewHolder
 * fields, and the edit and delete buttons get debounced listeners that call the holder's edit and
 * delete. The buttons are looked up only to attach listeners and keep no field, so unbind nulls
 * just the three stored views.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;

public class FavListActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends FavListActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_tv, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.detail_tv, "field 'detailTextView'");
    target.detailTextView = finder.castView(view, R.id.detail_tv, "field 'detailTextView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.fav_edit_button, "method 'edit'");
    // setOnClickListener replaces any earlier listener, so when a recycled row view is bound to a
    // new holder, its buttons call that newest holder and its position.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.edit();
      }
    });
    view = finder.findRequiredView(source, R.id.fav_delete_button, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.detailTextView = null;
    target.swipeLayout = null;
  }
}
