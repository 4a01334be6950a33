/*
 * Binds the new-friend screen. It stores the toolbar, recycler list, search box, hint row, clear
 * button and loading row in the activity's fields. It also makes a click on the clear button call
 * cancelSearch. unbind nulls all six fields.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id makes bind throw with the field name in the
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    target.ultimateRecyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'ultimateRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    // The id is generated from the layout, so renaming it in the layout alone stops this line from
    // compiling.
    view = finder.findRequiredView(source, R.id.hinht_ll, "field 'hinht_ll'");
    target.hinht_ll = finder.castView(view, R.id.hinht_ll, "field 'hinht_ll'");
    // One lookup serves both the field and the listener, so the same view is stored and made
    // clickable.
    view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancel_search' and method 'cancelSearch'");
    target.cancel_search = finder.castView(view, R.id.cancel_search, "field 'cancel_search'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.request_loading, "field 'request_loading'");
    target.request_loading = finder.castView(view, R.id.request_loading, "field 'request_loading'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ultimateRecyclerView = null;
    target.search_et = null;
    target.hinht_ll = null;
    target.cancel_search = null;
    target.request_loading = null;
  }
}
