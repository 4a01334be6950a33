/*
 * Connects a user row's ViewHolder to the views of one inflated row: the avatar, nickname,
 * description and relationship button. Each view is looked up by id as a required view and cast to
 * its field's type, and the button also gets a click listener that calls the holder's
 * toggleFollow.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserListActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.dorverix.spoon.UserListActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_iv, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'");
    target.nicknameTextView = finder.castView(view, R.id.nickname_tv, "field 'nicknameTextView'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_tv, "field 'descriptionTextView'");
    // One lookup of the relationship button serves both its field and its click handler, which is
    // why the description names both.
    view = finder.findRequiredView(source, R.id.relationship_button, "field 'relationshipButton' and method 'toggleFollow'");
    target.relationshipButton = finder.castView(view, R.id.relationship_button, "field 'relationshipButton'");
    // Clicks on the button reach toggleFollow through ButterKnife's debouncing listener rather
    // than a plain OnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleFollow();
      }
    });
  }

  /**
   * Clears the four view fields only, and the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.descriptionTextView = null;
    target.relationshipButton = null;
  }
}
