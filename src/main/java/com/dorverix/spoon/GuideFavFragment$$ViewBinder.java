/*
 * Wires a GuideFavFragment's back button to its setCurrentItem method through a
 * DebouncingOnClickListener. No field is bound.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuideFavFragment$$ViewBinder<T extends GuideFavFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'setCurrentItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCurrentItem();
      }
    });
  }

  /**
   * Left empty, since bind set no fields to clear.
   */
  @Override public void unbind(T target) {
  }
}
