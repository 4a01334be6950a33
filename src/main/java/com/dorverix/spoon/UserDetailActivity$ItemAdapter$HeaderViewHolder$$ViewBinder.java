/*
 * Connects a header row's views to UserDetailActivity.ItemAdapter.HeaderViewHolder: bind finds
 * each required view by id in source, casts it into the holder's field, and for the following
 * count, follower count and action button also installs a debounced click listener that calls
 * followingList, followerList or action. unbind nulls the seven view fields.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserDetailActivity$ItemAdapter$HeaderViewHolder$$ViewBinder<T extends com.dorverix.spoon.UserDetailActivity.ItemAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_iv, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'");
    target.nicknameTextView = finder.castView(view, R.id.nickname_tv, "field 'nicknameTextView'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_tv, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.sharing_count_tv, "field 'sharingCountTextView'");
    target.sharingCountTextView = finder.castView(view, R.id.sharing_count_tv, "field 'sharingCountTextView'");
    // The description names both the field and the method, so the error for a missing view points
    // at both uses of this id.
    view = finder.findRequiredView(source, R.id.following_count_tv, "field 'followingCountTextView' and method 'followingList'");
    target.followingCountTextView = finder.castView(view, R.id.following_count_tv, "field 'followingCountTextView'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap calls followingList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.followingList();
      }
    });
    view = finder.findRequiredView(source, R.id.follower_count_tv, "field 'followerCountTextView' and method 'followerList'");
    target.followerCountTextView = finder.castView(view, R.id.follower_count_tv, "field 'followerCountTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.followerList();
      }
    });
    view = finder.findRequiredView(source, R.id.action_button, "field 'actionButton' and method 'action'");
    // castView fails with the 'actionButton' description when the found view is not an ImageView,
    // the type the holder declares for this field.
    target.actionButton = finder.castView(view, R.id.action_button, "field 'actionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still hold this
   * holder as their target.
   */
  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.descriptionTextView = null;
    target.sharingCountTextView = null;
    target.followingCountTextView = null;
    target.followerCountTextView = null;
    target.actionButton = null;
  }
}
