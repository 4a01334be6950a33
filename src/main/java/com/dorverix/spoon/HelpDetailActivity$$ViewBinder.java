/*
 * Binds the help detail layout's title text, body text and toolbar into the activity's fields, and
 * unbind nulls all three. No click listeners are attached here; the activity sets the toolbar's
 * navigation handler itself.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HelpDetailActivity$$ViewBinder<T extends HelpDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so a layout missing any of them makes bind throw.
    view = finder.findRequiredView(source, R.id.help_title, "field 'help_title'");
    target.help_title = finder.castView(view, R.id.help_title, "field 'help_title'");
    view = finder.findRequiredView(source, R.id.help_detail, "field 'help_detail'");
    target.help_detail = finder.castView(view, R.id.help_detail, "field 'help_detail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.help_title = null;
    target.help_detail = null;
    target.toolbar = null;
  }
}
