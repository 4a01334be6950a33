/*
 * Connects UserDetailActivity to its layout: bind looks up the required list and toolbar views by
 * id, casts them into the activity's fields, and sends debounced fav_button clicks to fav();
 * unbind nulls both fields again.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserDetailActivity$$ViewBinder<T extends com.dorverix.spoon.UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // No field is bound for fav_button, so only its click listener is set, and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.fav_button, "method 'fav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.fav();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.toolbar = null;
  }
}
