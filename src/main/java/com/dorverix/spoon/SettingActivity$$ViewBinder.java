package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorverix.spoon.view.RightDetailCell;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.clean_cell, "field 'clean_cell' and method 'clean'");
    target.clean_cell = finder.castView(view, R.id.clean_cell, "field 'clean_cell'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clean();
        }
      });
    view = finder.findRequiredView(source, R.id.receive_notification, "field 'receive_notification' and method 'setReceiveNotification'");
    target.receive_notification = finder.castView(view, R.id.receive_notification, "field 'receive_notification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setReceiveNotification();
        }
      });
    view = finder.findRequiredView(source, R.id.shortcut_collect, "field 'shortcut_collect' and method 'setShortcut'");
    target.shortcut_collect = finder.castView(view, R.id.shortcut_collect, "field 'shortcut_collect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setShortcut();
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.clean_cell = null;
    target.receive_notification = null;
    target.shortcut_collect = null;
  }
}
