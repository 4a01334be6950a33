/*
 * Wires each view of a sharing row into the matching field of a SimpleAdapterViewHolder, and
 * clears those fields again. bind looks up every id in the source with findRequiredView, then
 * casts the view to the field's declared type. unbind nulls the same nineteen fields, so the two
 * methods must name the same set. ButterKnife.bind, called from the holder only when it is built
 * with bindViews true, is what reaches this binder.
 */
package com.dorverix.spoon.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

public class FieldSharingAdapter$SimpleAdapterViewHolder$$ViewBinder<T extends FieldSharingAdapter.SimpleAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so this must only run on a layout
   * holding all nineteen ids; header and footer holders skip binding for that reason.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the failure message. It is not used for lookup, so a
    // description that differs from the id name, as with 'read_count' for read_count_tv, changes
    // nothing here.
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    // castView casts to the field's own type through the generic return, so a layout view of a
    // different class fails at this point rather than later in the adapter.
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.resource_title, "field 'resource_title'");
    target.resource_title = finder.castView(view, R.id.resource_title, "field 'resource_title'");
    view = finder.findRequiredView(source, R.id.resource_description, "field 'resource_description'");
    target.resource_description = finder.castView(view, R.id.resource_description, "field 'resource_description'");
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
    view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
    // right_view is declared as a plain View, so the found view is stored without a cast.
    target.right_view = view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
  }

  /**
   * After this runs, every bound field is null, so bindViewHolder on the same holder would fail
   * until it is bound again.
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
