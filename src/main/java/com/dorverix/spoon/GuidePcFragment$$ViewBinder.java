/*
 * Binds the back button of the guide-PC layout so that a click calls the fragment's
 * setCurrentItem. No field is stored, so unbind has nothing to clear.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;

public class GuidePcFragment$$ViewBinder<T extends GuidePcFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "method 'setCurrentItem'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setCurrentItem();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
