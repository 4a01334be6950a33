/*
 * Wires a FieldListActivity to its toolbar and grid by id, casting each into the target's field.
 * It attaches no listeners.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

public class FieldListActivity$$ViewBinder<T extends FieldListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fields_gv, "field 'fields_gv'");
    target.fields_gv = finder.castView(view, R.id.fields_gv, "field 'fields_gv'");
  }

  /**
   * Clears the two fields that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.fields_gv = null;
  }
}
