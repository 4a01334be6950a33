/*
 * Connects the guide-land layout to its fragment. bind looks up three buttons in the inflated view
 * and stores the continue button in the fragment's go_on_btn field. It then gives each button a
 * click listener that calls goHome, login or signup. unbind clears only that one stored field,
 * since the other two buttons are reached only through their listeners.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class GuideLandFragment$$ViewBinder<T extends GuideLandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and puts this description
    // string in the message.
    view = finder.findRequiredView(source, R.id.go_on_btn, "field 'go_on_btn' and method 'goHome'");
    target.go_on_btn = finder.castView(view, R.id.go_on_btn, "field 'go_on_btn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_btn, "method 'signup'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.signup();
      }
    });
  }

  @Override public void unbind(T target) {
    target.go_on_btn = null;
  }
}
