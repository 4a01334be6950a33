/*
 * Fills the six view fields of SearchUserBinder.UserViewHolder from an inflated user row and
 * clears them again. bind finds each view by id with findRequiredView, which fails if the row
 * lacks that view, and castView casts it to the field's type. unbind sets the same six fields to
 * null.
 */
package com.dorverix.spoon.adapter;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

public class SearchUserBinder$UserViewHolder$$ViewBinder<T extends SearchUserBinder.UserViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        holder.avatarImageView = finder.castView(finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarImageView'"), R.id.avatar_iv, "field 'avatarImageView'");
        holder.nicknameTextView = finder.castView(finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTextView'"), R.id.nickname_tv, "field 'nicknameTextView'");
        holder.descriptionTextView = finder.castView(finder.findRequiredView(source, R.id.description_tv, "field 'descriptionTextView'"), R.id.description_tv, "field 'descriptionTextView'");
        holder.relationshipButton = finder.castView(finder.findRequiredView(source, R.id.relationship_button, "field 'relationshipButton'"), R.id.relationship_button, "field 'relationshipButton'");
        // more_button and more_loading_view form the paging footer that bindViewHolder shows only
        // on the last row.
        holder.more_button = finder.castView(finder.findRequiredView(source, R.id.more_button, "field 'more_button'"), R.id.more_button, "field 'more_button'");
        holder.more_loading_view = finder.castView(finder.findRequiredView(source, R.id.more_loading, "field 'more_loading_view'"), R.id.more_loading, "field 'more_loading_view'");
    }

    @Override
    public void unbind(T holder) {
        holder.avatarImageView = null;
        holder.nicknameTextView = null;
        holder.descriptionTextView = null;
        holder.relationshipButton = null;
        holder.more_button = null;
        holder.more_loading_view = null;
    }
}
