/*
 * Binds the views of one notification row into a ViewHolder. It attaches debounced click listeners
 * that call the holder's avatarClicked, reply and resourceClicked. The avatar and reply views are
 * each stored in a field and given a listener from a single lookup. The resource card is looked up
 * only to attach its listener. unbind nulls the eight view fields, while the listeners stay on the
 * row views.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SharingNotificationFragment$MessageAdapter$ViewHolder$$ViewBinder<T extends com.dorverix.spoon.SharingNotificationFragment.MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both uses, so a missing avatar id reports the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView' and method 'avatarClicked'");
    target.avatarImageView = finder.castView(view, R.id.avatar_iv, "field 'avatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.avatarClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'");
    target.nicknameTextView = finder.castView(view, R.id.nickname_tv, "field 'nicknameTextView'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timestamp, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_tv, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.thumbup_tv, "field 'thumbupTextView'");
    target.thumbupTextView = finder.castView(view, R.id.thumbup_tv, "field 'thumbupTextView'");
    view = finder.findRequiredView(source, R.id.resource_image_iv, "field 'resourceImageView'");
    target.resourceImageView = finder.castView(view, R.id.resource_image_iv, "field 'resourceImageView'");
    view = finder.findRequiredView(source, R.id.resource_title_tv, "field 'resourceTitleTextView'");
    target.resourceTitleTextView = finder.castView(view, R.id.resource_title_tv, "field 'resourceTitleTextView'");
    // Like the avatar, the reply view is stored and given its click handler from this one lookup.
    view = finder.findRequiredView(source, R.id.reply, "field 'replyButton' and method 'reply'");
    target.replyButton = finder.castView(view, R.id.reply, "field 'replyButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.reply();
        }
      });
    // The card has no field, so unbind leaves it alone. Its handler reads the holder's current
    // position when clicked, so a recycled row acts on its new message.
    view = finder.findRequiredView(source, R.id.resource_card, "method 'resourceClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.resourceClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.timeTextView = null;
    target.contentTextView = null;
    target.thumbupTextView = null;
    target.resourceImageView = null;
    target.resourceTitleTextView = null;
    target.replyButton = null;
  }
}
