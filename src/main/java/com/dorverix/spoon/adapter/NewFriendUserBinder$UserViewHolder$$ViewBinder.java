/*
 * Binds and clears the two view fields of NewFriendUserBinder.UserViewHolder: the LinearLayout
 * that holds one group's user tiles and the group's title. bind looks up each required id in
 * source and casts it, and unbind nulls both fields.
 */
package com.dorverix.spoon.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

public class NewFriendUserBinder$UserViewHolder$$ViewBinder<T extends NewFriendUserBinder.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_ll, "field 'user_ll'");
    target.user_ll = finder.castView(view, R.id.user_ll, "field 'user_ll'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.user_ll = null;
    target.title = null;
  }
}
