/*
 * Binds WebViewActivity's views and click handlers with ButterKnife. bind looks up each view by id
 * in source, casts it to its field's type and stores it on target, then attaches click listeners
 * that call target's refresh, collect, share, comment and toggleThumbup. unbind clears the nine
 * view fields that bind set. bind needs the activity's layout to be inflated first, because every
 * lookup uses findRequiredView, which fails when an id is absent.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WebViewActivity$$ViewBinder<T extends com.dorverix.spoon.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local, view, is reused for every lookup. The description string passed with each id names
   * the field or method that needed the view, so a missing id produces an error that says what
   * required it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_container, "field 'mWebContainer'");
    target.mWebContainer = finder.castView(view, R.id.web_container, "field 'mWebContainer'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    // progressView is declared as a plain View, so the found view is stored without a cast.
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    // refresh_button backs both a field and a click method, so a single lookup serves both the
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.refresh_button, "field 'refreshButton' and method 'refresh'");
    target.refreshButton = finder.castView(view, R.id.refresh_button, "field 'refreshButton'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before they reach
    // doClick, so refresh is not called twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.web_thumbup_count_tv, "field 'thumbupCountTextView'");
    target.thumbupCountTextView = finder.castView(view, R.id.web_thumbup_count_tv, "field 'thumbupCountTextView'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTextView'");
    target.commentCountTextView = finder.castView(view, R.id.comment_count_tv, "field 'commentCountTextView'");
    view = finder.findRequiredView(source, R.id.has_thumbup_iv, "field 'hasThumbupImageView'");
    target.hasThumbupImageView = finder.castView(view, R.id.has_thumbup_iv, "field 'hasThumbupImageView'");
    // collect_button, like the three buttons after it, has only a click method, so it is looked up
    // but not stored on target.
    view = finder.findRequiredView(source, R.id.collect_button, "method 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.share_button, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_thumbup, "method 'toggleThumbup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toggleThumbup();
      }
    });
  }

  /**
   * Only the fields are nulled here. The click listeners stay on their views and still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWebContainer = null;
    target.progressView = null;
    target.progressLayout = null;
    target.toolbarTitleTextView = null;
    target.refreshButton = null;
    target.thumbupCountTextView = null;
    target.commentCountTextView = null;
    target.hasThumbupImageView = null;
  }
}
