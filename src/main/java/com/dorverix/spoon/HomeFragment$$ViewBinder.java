/*
 * Binds HomeFragment's toolbar title and help layout to fields, and attaches debounced click
 * listeners that call collect, addFriends, pc, shaozi and wechat. Every lookup uses
 * findRequiredView, so the fragment layout has to contain all seven ids, and the two field views
 * must match their declared types or binding fails. The views used only for clicks keep no field,
 * so unbind nulls just the two stored views and leaves every listener, each holding the fragment,
 * attached to its view.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.help_layout, "field 'helpLayout'");
    target.helpLayout = finder.castView(view, R.id.help_layout, "field 'helpLayout'");
    view = finder.findRequiredView(source, R.id.collect_button, "method 'collect'");
    // Debouncing ignores further taps on any debounced view until the main thread runs its
    // re-enable task, so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.add_friends_button, "method 'addFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.home_tutorial_pc, "method 'pc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pc();
      }
    });
    view = finder.findRequiredView(source, R.id.home_tutorial_shaozi, "method 'shaozi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.shaozi();
      }
    });
    view = finder.findRequiredView(source, R.id.home_tutorial_wechat, "method 'wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.wechat();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarTitleTextView = null;
    target.helpLayout = null;
  }
}
