/*
 * Wires a CommonWebViewActivity to its layout. bind looks up four required views by id and casts
 * each into the matching target field, and it attaches no listeners. Each description string is
 * what ButterKnife reports when that view is missing.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommonWebViewActivity$$ViewBinder<T extends CommonWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clears the same four fields that bind set, leaving no view references on the target.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.progressBar = null;
  }
}
