/*
 * Wires a CommonSharingActivity to its layout. bind looks up five required views by id and casts
 * each into the matching target field, and it attaches no listeners. Each description string is
 * what ButterKnife reports when that view is missing.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class CommonSharingActivity$$ViewBinder<T extends CommonSharingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.request_loading, "field 'request_loading'");
    target.request_loading = finder.castView(view, R.id.request_loading, "field 'request_loading'");
    view = finder.findRequiredView(source, R.id.data_empty_tv, "field 'data_empty_tv'");
    target.data_empty_tv = finder.castView(view, R.id.data_empty_tv, "field 'data_empty_tv'");
  }

  /**
   * Clears the same five fields that bind set, so no view references remain on the target.
   */
  @Override public void unbind(T target) {
    target.ultimateRecyclerView = null;
    target.toolbar_title = null;
    target.toolbar = null;
    target.request_loading = null;
    target.data_empty_tv = null;
  }
}
