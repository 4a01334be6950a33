/*
 * Connects UserListActivity's toolbar, toolbar title and pull-to-refresh list fields to views in a
 * source layout. bind looks up each view by id through the Finder as a required view and casts it
 * to the field's type, and unbind sets the same three fields back to null.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UserListActivity$$ViewBinder<T extends com.dorverix.spoon.UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitleTextView = null;
    target.list = null;
  }
}
