/*
 * Connects CollectActivity's layout to the activity. bind looks up seven views by id and assigns
 * them to its fields, then attaches click listeners that call its four click handlers. unbind
 * clears the seven view fields again. Every lookup goes through findRequiredView, so a layout
 * missing any of these ids makes bind throw instead of leaving a field null. bind must run after
 * the layout is set, which CollectActivity does by calling ButterKnife.bind right after
 * setContentView.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings("all")
public class CollectActivity$$ViewBinder<T extends com.dorverix.spoon.CollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view hierarchy searched and target is the activity that receives the views; the
   * description strings only appear in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEditText'");
    target.contentEditText = finder.castView(view, R.id.content_et, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.fav_name_tv, "field 'favNameTextView'");
    target.favNameTextView = finder.castView(view, R.id.fav_name_tv, "field 'favNameTextView'");
    view = finder.findRequiredView(source, R.id.unread_hint, "field 'unreadHint'");
    target.unreadHint = finder.castView(view, R.id.unread_hint, "field 'unreadHint'");
    view = finder.findRequiredView(source, R.id.privacy_icon, "field 'privacyIcon'");
    target.privacyIcon = finder.castView(view, R.id.privacy_icon, "field 'privacyIcon'");
    view = finder.findRequiredView(source, R.id.privacy_text, "field 'privacyText'");
    target.privacyText = finder.castView(view, R.id.privacy_text, "field 'privacyText'");
    view = finder.findRequiredView(source, R.id.share_to_wechat_icon, "field 'shareToWechatIcon'");
    target.shareToWechatIcon = finder.castView(view, R.id.share_to_wechat_icon, "field 'shareToWechatIcon'");
    // Clicks are bound to their own ids, apart from the field views: share_to_wechat triggers the
    // toggle, while share_to_wechat_icon is the image the toggle redraws.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced.
    view = finder.findRequiredView(source, R.id.share_to_wechat, "method 'toggleShareToWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toggleShareToWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_privacy, "method 'togglePrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.togglePrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.select_fav, "method 'selectFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectFav();
      }
    });
  }

  /**
   * Only the view fields are reset; the activity's own state, such as the selected list or the
   * URL, is left as it was.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentEditText = null;
    target.favNameTextView = null;
    target.unreadHint = null;
    target.privacyIcon = null;
    target.privacyText = null;
    target.shareToWechatIcon = null;
  }
}
