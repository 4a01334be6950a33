/*
 * Binds FavListActivity's toolbar, pull-to-refresh list and add-favourites image to the views with
 * matching ids in the source, and sends debounced taps on that image to addFav. findRequiredView
 * fails for a missing id, and castView fails when a view is not of the field's type. unbind clears
 * the three fields only, so the click listener stays on the view.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FavListActivity$$ViewBinder<T extends FavListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // One lookup feeds both the field and the click handler, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.add_favourites, "field 'addFavButton' and method 'addFav'");
    target.addFavButton = finder.castView(view, R.id.add_favourites, "field 'addFavButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.addFav();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.list = null;
    target.addFavButton = null;
  }
}
