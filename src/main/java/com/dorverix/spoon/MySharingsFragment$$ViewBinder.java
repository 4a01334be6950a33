/*
 * Binds MySharingsFragment: the empty indicator image goes into its field, and clicks on the fav
 * and search buttons call the fragment's fav and search methods.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MySharingsFragment$$ViewBinder<T extends com.dorverix.spoon.MySharingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_indicator, "field 'emptyIndicator'");
    target.emptyIndicator = finder.castView(view, R.id.empty_indicator, "field 'emptyIndicator'");
    view = finder.findRequiredView(source, R.id.fav_button, "method 'fav'");
    // A debouncing listener drops further clicks until the main thread resets it, so a quick
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.fav();
      }
    });
    view = finder.findRequiredView(source, R.id.search_button, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.search();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.emptyIndicator = null;
  }
}
