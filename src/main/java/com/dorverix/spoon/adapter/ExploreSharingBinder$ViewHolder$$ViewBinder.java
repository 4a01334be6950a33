/*
 * Fills the view fields of an ExploreSharingBinder.ViewHolder from a row view, and clears them
 * again. bind finds each view in source by its resource id, requires it to be present, and casts
 * it to the type of the field it is stored in. unbind sets the same nineteen fields back to null,
 * so the holder no longer refers to those views, and the type bound lets one binder serve
 * ViewHolder or any subclass of it.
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

public class ExploreSharingBinder$ViewHolder$$ViewBinder<T extends ExploreSharingBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every field is bound in one pass. A missing or wrongly typed view makes the call fail with
     * an error that carries the quoted field description, and fields already assigned before that
     * point stay set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView does the lookup and rejects a missing view. castView then converts the
        // result to the field's type, which it infers from the assignment target.
        target.user_name = finder.castView(
                finder.findRequiredView(source, R.id.user_name, "field 'user_name'")
                , R.id.user_name, "field 'user_name'");
        target.resource_title = finder.castView(
                finder.findRequiredView(source, R.id.resource_title, "field 'resource_title'")
                , R.id.resource_title, "field 'resource_title'");
        target.resource_description = finder.castView(
                finder.findRequiredView(source, R.id.resource_description, "field 'resource_description'")
                , R.id.resource_description, "field 'resource_description'");
        // The layout id and the field name differ here, as for several fields below. The
        // description string names the field, so an error points at the Java field rather than at
        // the layout id.
        target.read_count = finder.castView(
                finder.findRequiredView(source, R.id.read_count_tv, "field 'read_count'")
                , R.id.read_count_tv, "field 'read_count'");
        target.comment_count = finder.castView(
                finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count'")
                , R.id.comment_count_tv, "field 'comment_count'");
        target.thumup_count = finder.castView(
                finder.findRequiredView(source, R.id.thumbup_count_tv, "field 'thumup_count'")
                , R.id.thumbup_count_tv, "field 'thumup_count'");
        target.resource_image = finder.castView(
                finder.findRequiredView(source, R.id.resource_image_iv, "field 'resource_image'")
                , R.id.resource_image_iv, "field 'resource_image'");
        target.timestamp = finder.castView(
                finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'")
                , R.id.timestamp, "field 'timestamp'");
        target.fav_name = finder.castView(
                finder.findRequiredView(source, R.id.fav_name_tv, "field 'fav_name'")
                , R.id.fav_name_tv, "field 'fav_name'");
        target.collect_btn = finder.castView(
                finder.findRequiredView(source, R.id.collect_button, "field 'collect_btn'")
                , R.id.collect_button, "field 'collect_btn'");
        target.resource_card = finder.castView(
                finder.findRequiredView(source, R.id.resource_card, "field 'resource_card'")
                , R.id.resource_card, "field 'resource_card'");
        target.sharing_type = finder.castView(
                finder.findRequiredView(source, R.id.sharing_type, "field 'sharing_type'")
                , R.id.sharing_type, "field 'sharing_type'");
        target.user_head = finder.castView(
                finder.findRequiredView(source, R.id.user_head, "field 'user_head'")
                , R.id.user_head, "field 'user_head'");
        target.archive = finder.castView(
                finder.findRequiredView(source, R.id.archive, "field 'archive'")
                , R.id.archive, "field 'archive'");
        target.delete_btn = finder.castView(
                finder.findRequiredView(source, R.id.delete_btn, "field 'delete_btn'")
                , R.id.delete_btn, "field 'delete_btn'");
        target.bottom_wrapper = finder.castView(
                finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottom_wrapper'")
                , R.id.bottom_wrapper, "field 'bottom_wrapper'");
        target.change_btn = finder.castView(
                finder.findRequiredView(source, R.id.change_btn, "field 'change_btn'")
                , R.id.change_btn, "field 'change_btn'");
        // No castView is needed because right_view is declared as a plain View.
        target.right_view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
        target.swipe_layout = finder.castView(
                finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'")
                , R.id.swipe_layout, "field 'swipe_layout'");
    }

    /**
     * Clears the fields in the same order bind set them. After this, any read of these fields
     * before the next bind gets null.
     */
    @Override
    public void unbind(T target) {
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
