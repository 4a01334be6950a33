/*
 * Connects DashboardFragment to its layout. bind finds each cell by id, stores seven of them in
 * the fragment's fields and sends clicks to the fragment's handler methods. Five cells are both
 * stored and clickable, six ids get only a click handler, and the email and version cells are only
 * stored. Each handler is wrapped in a debouncing listener. unbind nulls the seven stored fields
 * and leaves the listeners attached.
 */
package com.dorverix.spoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorverix.spoon.view.RightDetailCell;

public class DashboardFragment$$ViewBinder<T extends com.dorverix.spoon.DashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both a field and a method because this one view serves both. If the id
    // is absent, the error message carries this text.
    view = finder.findRequiredView(source, R.id.nickname_cell, "field 'nicknameCell' and method 'editProfile'");
    target.nicknameCell = finder.castView(view, R.id.nickname_cell, "field 'nicknameCell'");
    // The listener goes on the local view just looked up, so each setOnClickListener must stay
    // directly after its findRequiredView, before view is reassigned.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editProfile(
        );
      }
    });
    // The email cell gets no listener and is only displayed.
    view = finder.findRequiredView(source, R.id.email_cell, "field 'emailCell'");
    target.emailCell = finder.castView(view, R.id.email_cell, "field 'emailCell'");
    view = finder.findRequiredView(source, R.id.following_cell, "field 'followingCell' and method 'followingList'");
    target.followingCell = finder.castView(view, R.id.following_cell, "field 'followingCell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.followingList(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.follower_cell, "field 'followerCell' and method 'followerList'");
    target.followerCell = finder.castView(view, R.id.follower_cell, "field 'followerCell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.followerList(
        );
      }
    });
    // The version cell is also display-only.
    view = finder.findRequiredView(source, R.id.version_cell, "field 'versionCell'");
    target.versionCell = finder.castView(view, R.id.version_cell, "field 'versionCell'");
    view = finder.findRequiredView(source, R.id.default_fav_cell, "field 'defaultFavCell' and method 'changeDefaultFav'");
    target.defaultFavCell = finder.castView(view, R.id.default_fav_cell, "field 'defaultFavCell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.changeDefaultFav(
        );
      }
    });
    // The privacyCell field is bound to the toggle_default_privacy id, not to an id named after
    // the field.
    view = finder.findRequiredView(source, R.id.toggle_default_privacy, "field 'privacyCell' and method 'toggleDefaultPrivacy'");
    target.privacyCell = finder.castView(view, R.id.toggle_default_privacy, "field 'privacyCell'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toggleDefaultPrivacy(
        );
      }
    });
    // From here on, the ids are click targets only. Their views are not kept in fields, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.signout, "method 'signout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.signout(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.recent_cell, "method 'recent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.recent(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.trash_cell, "method 'trash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.trash(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_cell, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.feedback(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.help_cell, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.help(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.update_cell, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.checkUpdate(
        );
      }
    });
  }

  /**
   * Clears the seven field references so the fragment no longer holds these views. The click
   * listeners still reference target.
   */
  @Override public void unbind(T target) {
    target.nicknameCell = null;
    target.emailCell = null;
    target.followingCell = null;
    target.followerCell = null;
    target.versionCell = null;
    target.defaultFavCell = null;
    target.privacyCell = null;
  }
}
