/*
 * Binds EditProfileActivity's views. bind looks up the toolbar by id and stores it in the target's
 * toolbar field. It then attaches debounced click listeners to the nickname, avatar and password
 * cells, which call changeNickname, changeAvatar and changePassword. unbind clears only the
 * toolbar field; the three listeners stay attached to their views.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the member this view is bound for, and appears in the error raised
    // when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nickname_cell, "method 'changeNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_cell, "method 'changeAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.password_cell, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changePassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
