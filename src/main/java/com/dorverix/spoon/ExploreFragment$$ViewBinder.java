/*
 * Binds ExploreFragment's toolbar from the fragment's inflated view by id and fails when that id
 * is missing. unbind sets the field back to null.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class ExploreFragment$$ViewBinder<T extends ExploreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
