/*
 * Connects a SharingViewHolder to the views of one inflated row. bind looks up each required id
 * under source, stores the views in the holder's fields, and wires the clickable ids to the
 * holder's handler methods. unbind clears those fields again. Each listener captures target, so a
 * click always reaches the holder bound here, and that handler then reads the position the holder
 * last stored.
 */
package com.dorverix.spoon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.dorverix.spoon.R;

public class SharingViewHolder$$ViewBinder<T extends SharingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the holder's constructor, so every field is set before
   * setup runs. Each findRequiredView fails when the id is missing from source, and the quoted
   * description names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The divider and the avatar circle are kept as plain Views and need no cast. castView is
        // used only where the field has a narrower type, such as ImageView or TextView.
        target.line = view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView' and method 'avatarClicked'");
        target.avatarImageView = finder.castView(view, R.id.avatar_iv, "field 'avatarImageView'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
        // This keeps a quick double tap from calling the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.avatarClicked();
          }
        });
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'");
        target.nicknameTextView = finder.castView(view, R.id.nickname_tv, "field 'nicknameTextView'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timeTextView'");
        // The holder declares this field as RelativeTimeTextView, and castView returns the view as
        // that subtype.
        target.timeTextView = finder.castView(view, R.id.timestamp, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTextView'");
        target.contentTextView = finder.castView(view, R.id.content_tv, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.resource_image_iv, "field 'resourceImageView'");
        target.resourceImageView = finder.castView(view, R.id.resource_image_iv, "field 'resourceImageView'");
    view = finder.findRequiredView(source, R.id.resource_title_tv, "field 'resourceTitleTextView'");
        target.resourceTitleTextView = finder.castView(view, R.id.resource_title_tv, "field 'resourceTitleTextView'");
    view = finder.findRequiredView(source, R.id.has_thumbup_iv, "field 'hasThumbupImageView'");
        target.hasThumbupImageView = finder.castView(view, R.id.has_thumbup_iv, "field 'hasThumbupImageView'");
    view = finder.findRequiredView(source, R.id.thumbup_count_tv, "field 'thumbupCountTextView'");
        target.thumbupCountTextView = finder.castView(view, R.id.thumbup_count_tv, "field 'thumbupCountTextView'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'commentCountTextView'");
        target.commentCountTextView = finder.castView(view, R.id.comment_count_tv, "field 'commentCountTextView'");
    view = finder.findRequiredView(source, R.id.fav_name_tv, "field 'favNameTextView'");
        target.favNameTextView = finder.castView(view, R.id.fav_name_tv, "field 'favNameTextView'");
    view = finder.findRequiredView(source, R.id.avatar_circle, "field 'avatarCircle'");
        target.avatarCircle = view;
    view = finder.findRequiredView(source, R.id.more_button, "field 'moreButton' and method 'more'");
        target.moreButton = finder.castView(view, R.id.more_button, "field 'moreButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.more();
          }
        });
    view = finder.findRequiredView(source, R.id.privacy_icon, "field 'privacyIcon'");
        target.privacyIcon = finder.castView(view, R.id.privacy_icon, "field 'privacyIcon'");
    // The fav, collect_button and resource_card views only carry click handlers and have no holder
    // field. They are looked up and given a listener but not stored.
    view = finder.findRequiredView(source, R.id.fav, "method 'goToFav'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.goToFav();
          }
        });
    view = finder.findRequiredView(source, R.id.collect_button, "method 'collect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.collect();
          }
        });
    view = finder.findRequiredView(source, R.id.resource_card, "method 'resourceClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.resourceClicked();
          }
        });
  }

  /**
   * Clears only the fields that bind set. The listeners on the views still refer to the holder,
   * and the three handler-only views stored nothing that needs clearing.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.timeTextView = null;
    target.contentTextView = null;
    target.resourceImageView = null;
    target.resourceTitleTextView = null;
    target.hasThumbupImageView = null;
    target.thumbupCountTextView = null;
    target.commentCountTextView = null;
    target.favNameTextView = null;
    target.avatarCircle = null;
    target.moreButton = null;
    target.privacyIcon = null;
  }
}
