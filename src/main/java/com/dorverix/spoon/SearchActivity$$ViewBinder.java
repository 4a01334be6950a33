/*
 * Looks up each view SearchActivity needs in the given source, casts it to the target field's type
 * and stores it there. It also wires the clear button's click to clearText through a debouncing
 * listener. A missing id makes findRequiredView fail, and the quoted string names the field or
 * method involved. unbind nulls the four view fields, but the click listener stays on the button
 * view.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchActivity$$ViewBinder<T extends com.dorverix.spoon.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.request_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.request_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    // The cancel button has no field of its own. It is looked up only to attach the click handler,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edit_text_cancel_btn, "method 'clearText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clearText();
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.progressBar = null;
    target.searchEditText = null;
    target.listView = null;
  }
}
