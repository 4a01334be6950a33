/*
 * Binds MessageFragment's views. bind looks up the pager and the tab strip by ID, failing with the
 * quoted field name if either is absent, and casts each into its field. unbind clears both
 * references.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;

public class MessageFragment$$ViewBinder<T extends com.dorverix.spoon.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tabs = null;
  }
}
