/*
 * Finds SharingNotificationFragment's pull-to-refresh list and empty-state image by id in the
 * given source and casts each into its field. unbind nulls both fields so the fragment drops its
 * view references. If either id is missing, findRequiredView fails and names the field.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;

public class SharingNotificationFragment$$ViewBinder<T extends com.dorverix.spoon.SharingNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty_indicator, "field 'emptyIndicator'");
    target.emptyIndicator = finder.castView(view, R.id.empty_indicator, "field 'emptyIndicator'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.emptyIndicator = null;
  }
}
