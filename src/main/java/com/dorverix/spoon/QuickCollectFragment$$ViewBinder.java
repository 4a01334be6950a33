/*
 * Binds QuickCollectFragment: the url text view goes into urlTextView, and a debounced click on
 * the collect view calls the fragment's collect method. unbind clears only the field.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QuickCollectFragment$$ViewBinder<T extends com.dorverix.spoon.QuickCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.url_tv, "field 'urlTextView'");
    target.urlTextView = finder.castView(view, R.id.url_tv, "field 'urlTextView'");
    view = finder.findRequiredView(source, R.id.collect, "method 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.collect();
      }
    });
  }

  @Override public void unbind(T target) {
    target.urlTextView = null;
  }
}
