/*
 * Binds the help screen. It stores the toolbar in the activity's field and gives each help cell a
 * click listener that calls the activity's matching OnclickCell method. Cells 1 to 3 and 5 to 11
 * are bound; there is no binding for a cell_4 id. unbind clears only the toolbar field, because
 * the cells are never stored.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the layout lacks any of these ids, bind throws, and the
    // listeners after it are never attached.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks that the found view is a Toolbar and fails with the given description if it
    // is not.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cell_1, "method 'OnclickCell1'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // one page rather than two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell1();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_2, "method 'OnclickCell2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell2();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_3, "method 'OnclickCell3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell3();
      }
    });
    // The activity passes cell numbers straight through, so cell_5 opens page number 5 even though
    // no cell 4 exists.
    view = finder.findRequiredView(source, R.id.cell_5, "method 'OnclickCell5'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell5();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_6, "method 'OnclickCell6'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell6();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_7, "method 'OnclickCell7'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell7();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_8, "method 'OnclickCell8'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell8();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_9, "method 'OnclickCell9'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell9();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_10, "method 'OnclickCell10'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell10();
      }
    });
    view = finder.findRequiredView(source, R.id.cell_11, "method 'OnclickCell11'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.OnclickCell11();
      }
    });
  }

  /**
   * Only the toolbar field is nulled; the listeners set during bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
