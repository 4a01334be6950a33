/*
 * Connects the five action views of CommentDialog's layout to its handler methods. bind looks up
 * each id in the source, and the Finder throws if one is absent. Each view gets a debouncing click
 * listener that calls reply, report, copy, delete or dialogCancel on the target. unbind does
 * nothing because no view references are kept.
 */
package com.dorverix.spoon.view;

import android.view.View;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

@SuppressWarnings("all")
public class CommentDialog$$ViewBinder<T extends com.dorverix.spoon.view.CommentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_tv, "method 'reply'");
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap sends only one report or delete.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reply();
        }
      });
    view = finder.findRequiredView(source, R.id.report_tv, "method 'report'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.report();
        }
      });
    view = finder.findRequiredView(source, R.id.copy_tv, "method 'copy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.copy();
        }
      });
    view = finder.findRequiredView(source, R.id.delete_tv, "method 'delete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'dialogCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dialogCancel();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
