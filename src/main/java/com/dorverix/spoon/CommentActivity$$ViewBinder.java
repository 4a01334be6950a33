/*
 * Connects CommentActivity's toolbar and note field to its fields and sends taps on the submit
 * view to its submit method. findRequiredView makes bind throw if any of the three ids is missing
 * from the layout, and unbind clears the two view fields.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings("all")
public class CommentActivity$$ViewBinder<T extends com.dorverix.spoon.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_et, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // The debouncing listener drops a tap that lands while an earlier one is still being
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentEditText = null;
  }
}
