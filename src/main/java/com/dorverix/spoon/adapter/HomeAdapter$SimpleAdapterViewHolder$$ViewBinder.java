/*
 * Connects the view fields of HomeAdapter.SimpleAdapterViewHolder to the views of one inflated
 * sharing row, and clears them again. bind looks up each id in source through the Finder and then
 * casts the found view to the field's declared type. A view that is missing or of the wrong type
 * fails with the quoted field description. unbind sets the same nineteen fields back to null. The
 * holder's constructor reaches this class through ButterKnife.bind only when its bindViews flag is
 * true.
 */
package com.dorverix.spoon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.dorverix.spoon.R;
import com.dorverix.spoon.view.CollapsibleTextView;

/**
 * T is bounded by SimpleAdapterViewHolder, so the same binder can fill that holder or any subclass
 * of it.
 */
public class HomeAdapter$SimpleAdapterViewHolder$$ViewBinder<T extends HomeAdapter.SimpleAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view, as passed to ButterKnife.bind(this, view). The single local
   * view is reused: each field is assigned right after its own lookup, so no pair may be split or
   * reordered.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.resource_title, "field 'resource_title'");
    target.resource_title = finder.castView(view, R.id.resource_title, "field 'resource_title'");
    view = finder.findRequiredView(source, R.id.resource_description, "field 'resource_description'");
    target.resource_description = finder.castView(view, R.id.resource_description, "field 'resource_description'");
    // Resource ids and field names do not always match, and the description string names the
    // field. For example, read_count_tv fills read_count, thumbup_count_tv fills thumup_count,
    // fav_name_tv fills fav_name and collect_button fills collect_btn.
    view = finder.findRequiredView(source, R.id.read_count_tv, "field 'read_count'");
    target.read_count = finder.castView(view, R.id.read_count_tv, "field 'read_count'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count'");
    target.comment_count = finder.castView(view, R.id.comment_count_tv, "field 'comment_count'");
    view = finder.findRequiredView(source, R.id.thumbup_count_tv, "field 'thumup_count'");
    target.thumup_count = finder.castView(view, R.id.thumbup_count_tv, "field 'thumup_count'");
    view = finder.findRequiredView(source, R.id.resource_image_iv, "field 'resource_image'");
    target.resource_image = finder.castView(view, R.id.resource_image_iv, "field 'resource_image'");
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.timestamp, "field 'timestamp'");
    view = finder.findRequiredView(source, R.id.fav_name_tv, "field 'fav_name'");
    target.fav_name = finder.castView(view, R.id.fav_name_tv, "field 'fav_name'");
    view = finder.findRequiredView(source, R.id.collect_button, "field 'collect_btn'");
    target.collect_btn = finder.castView(view, R.id.collect_button, "field 'collect_btn'");
    view = finder.findRequiredView(source, R.id.resource_card, "field 'resource_card'");
    target.resource_card = finder.castView(view, R.id.resource_card, "field 'resource_card'");
    view = finder.findRequiredView(source, R.id.sharing_type, "field 'sharing_type'");
    target.sharing_type = finder.castView(view, R.id.sharing_type, "field 'sharing_type'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'user_head'");
    target.user_head = finder.castView(view, R.id.user_head, "field 'user_head'");
    view = finder.findRequiredView(source, R.id.archive, "field 'archive'");
    target.archive = finder.castView(view, R.id.archive, "field 'archive'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'delete_btn'");
    target.delete_btn = finder.castView(view, R.id.delete_btn, "field 'delete_btn'");
    view = finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottom_wrapper'");
    target.bottom_wrapper = finder.castView(view, R.id.bottom_wrapper, "field 'bottom_wrapper'");
    view = finder.findRequiredView(source, R.id.change_btn, "field 'change_btn'");
    target.change_btn = finder.castView(view, R.id.change_btn, "field 'change_btn'");
    // right_view is declared as a plain View, so the found view is stored as it is, with no
    // castView call.
    view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
    target.right_view = view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
  }

  /**
   * Clears every field that bind set, so the holder no longer holds the row's views. Code that
   * reads these fields after this point, such as bindSharingItem, would hit null references.
   */
  @Override public void unbind(T target) {
    target.user_name = null;
    target.resource_title = null;
    target.resource_description = null;
    target.read_count = null;
    target.comment_count = null;
    target.thumup_count = null;
    target.resource_image = null;
    target.timestamp = null;
    target.fav_name = null;
    target.collect_btn = null;
    target.resource_card = null;
    target.sharing_type = null;
    target.user_head = null;
    target.archive = null;
    target.delete_btn = null;
    target.bottom_wrapper = null;
    target.change_btn = null;
    target.right_view = null;
    target.swipe_layout = null;
  }
}
