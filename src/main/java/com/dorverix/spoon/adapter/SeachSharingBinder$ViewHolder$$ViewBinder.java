/*
 * Copies the views of one inflated sharing row into the fields of SeachSharingBinder.ViewHolder,
 * and later clears them. ButterKnife.bind(this, v) in the holder's constructor reaches bind
 * through this class. bind looks up each view by resource id and assigns it to the matching field,
 * and unbind sets the same twenty fields back to null. Fields and ids are paired one to one, so a
 * field added to the holder with @Bind needs a matching line in both methods.
 */
package com.dorverix.spoon.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

/**
 * T is bounded by the holder type so the binder can assign the holder's package-private fields
 * directly. The binder keeps no state of its own, so one instance can serve any number of holders.
 */
public class SeachSharingBinder$ViewHolder$$ViewBinder<T extends SeachSharingBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object source) {
        // findRequiredView throws if the row has no view with the id, so a layout that lacks any
        // of these ids fails at bind time instead of leaving a null field. castView then casts the
        // view to the field's declared type, and the quoted string only names the field in the
        // error message.
        t.user_name = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'user_name'"), R.id.user_name, "field 'user_name'");
        t.resource_title = finder.castView(finder.findRequiredView(source, R.id.resource_title, "field 'resource_title'"), R.id.resource_title, "field 'resource_title'");
        t.resource_description = finder.castView(finder.findRequiredView(source, R.id.resource_description, "field 'resource_description'"), R.id.resource_description, "field 'resource_description'");
        // Some field names differ from their ids, as read_count does from read_count_tv; the id
        // alone decides which view is found.
        t.read_count = finder.castView(finder.findRequiredView(source, R.id.read_count_tv, "field 'read_count'"), R.id.read_count_tv, "field 'read_count'");
        t.comment_count = finder.castView(finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count'"), R.id.comment_count_tv, "field 'comment_count'");
        t.thumup_count = finder.castView(finder.findRequiredView(source, R.id.thumbup_count_tv, "field 'thumup_count'"), R.id.thumbup_count_tv, "field 'thumup_count'");
        t.resource_image = finder.castView(finder.findRequiredView(source, R.id.resource_image_iv, "field 'resource_image'"), R.id.resource_image_iv, "field 'resource_image'");
        t.timestamp = finder.castView(finder.findRequiredView(source, R.id.timestamp, "field 'timestamp'"), R.id.timestamp, "field 'timestamp'");
        t.fav_name = finder.castView(finder.findRequiredView(source, R.id.fav_name_tv, "field 'fav_name'"), R.id.fav_name_tv, "field 'fav_name'");
        t.collect_btn = finder.castView(finder.findRequiredView(source, R.id.collect_button, "field 'collect_btn'"), R.id.collect_button, "field 'collect_btn'");
        t.resource_card = finder.castView(finder.findRequiredView(source, R.id.resource_card, "field 'resource_card'"), R.id.resource_card, "field 'resource_card'");
        t.sharing_type = finder.castView(finder.findRequiredView(source, R.id.sharing_type, "field 'sharing_type'"), R.id.sharing_type, "field 'sharing_type'");
        t.user_head = finder.castView(finder.findRequiredView(source, R.id.user_head, "field 'user_head'"), R.id.user_head, "field 'user_head'");
        t.archive = finder.castView(finder.findRequiredView(source, R.id.archive, "field 'archive'"), R.id.archive, "field 'archive'");
        t.delete_btn = finder.castView(finder.findRequiredView(source, R.id.delete_btn, "field 'delete_btn'"), R.id.delete_btn, "field 'delete_btn'");
        t.bottom_wrapper = finder.castView(finder.findRequiredView(source, R.id.bottom_wrapper, "field 'bottom_wrapper'"), R.id.bottom_wrapper, "field 'bottom_wrapper'");
        t.more_btn = finder.castView(finder.findRequiredView(source, R.id.more_button, "field 'more_btn'"), R.id.more_button, "field 'more_btn'");
        t.change_btn = finder.castView(finder.findRequiredView(source, R.id.change_btn, "field 'change_btn'"), R.id.change_btn, "field 'change_btn'");
        // right_view is declared as a plain View, so it is assigned without castView.
        t.right_view = finder.findRequiredView(source, R.id.right_view, "field 'right_view'");
        t.more_loading_view = finder.castView(finder.findRequiredView(source, R.id.more_loading, "field 'more_loading_view'"), R.id.more_loading, "field 'more_loading_view'");
    }

    @Override
    public void unbind(T t) {
        // Nulling every field drops the holder's references to the row's views once unbinding is
        // requested.
        t.user_name = null;
        t.resource_title = null;
        t.resource_description = null;
        t.read_count = null;
        t.comment_count = null;
        t.thumup_count = null;
        t.resource_image = null;
        t.timestamp = null;
        t.fav_name = null;
        t.collect_btn = null;
        t.resource_card = null;
        t.sharing_type = null;
        t.user_head = null;
        t.archive = null;
        t.delete_btn = null;
        t.bottom_wrapper = null;
        t.more_btn = null;
        t.change_btn = null;
        t.right_view = null;
        t.more_loading_view = null;
    }
}
