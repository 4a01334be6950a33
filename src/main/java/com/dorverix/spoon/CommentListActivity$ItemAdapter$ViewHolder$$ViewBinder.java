/*
 * Fills the four view fields of one comment row's ViewHolder from the row view passed in as
 * source, so each row's views are looked up once, when the holder is built. unbind sets the same
 * four fields back to null.
 */
package com.dorverix.spoon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

public class CommentListActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.dorverix.spoon.CommentListActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_iv, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'");
    target.nicknameTextView = finder.castView(view, R.id.nickname_tv, "field 'nicknameTextView'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content_tv, "field 'contentTextView'");
    // The timestamp id is cast to a RelativeTimeTextView, so the row layout must place that widget
    // type at this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timestamp, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.nicknameTextView = null;
    target.contentTextView = null;
    target.timeTextView = null;
  }
}
