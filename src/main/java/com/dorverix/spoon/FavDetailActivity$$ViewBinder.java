/*
 * Binds FavDetailActivity's toolbar, toolbar title and pull-to-refresh list from the activity's
 * view by id. Each lookup is required, so a missing id makes bind fail. unbind sets all three
 * fields back to null.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FavDetailActivity$$ViewBinder<T extends FavDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    // castView casts the found view to the field's declared type, here PullToRefreshListView.
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleTextView = null;
    target.list = null;
  }
}
