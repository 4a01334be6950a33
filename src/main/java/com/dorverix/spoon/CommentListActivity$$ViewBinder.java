/*
 * Connects CommentListActivity to its layout. bind finds the list and toolbar by id and stores
 * them in the target's fields, then makes the comment button call target.comment() through a
 * debouncing click listener. unbind clears only the two fields and leaves the button's listener
 * attached.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CommentListActivity$$ViewBinder<T extends com.dorverix.spoon.CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source lacks this id, so a layout
    // missing it breaks at bind time and not later.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.comment(
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.toolbar = null;
  }
}
