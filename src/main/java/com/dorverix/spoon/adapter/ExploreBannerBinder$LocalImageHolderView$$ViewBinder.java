package com.dorverix.spoon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorverix.spoon.R;

public class ExploreBannerBinder$LocalImageHolderView$$ViewBinder<T extends ExploreBannerBinder.LocalImageHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resource_iv, "field 'resource_iv'");
    target.resource_iv = finder.castView(view, R.id.resource_iv, "field 'resource_iv'");
    view = finder.findRequiredView(source, R.id.resource_title_tv, "field 'resource_title'");
    target.resource_title = finder.castView(view, R.id.resource_title_tv, "field 'resource_title'");
    view = finder.findRequiredView(source, R.id.resource_description, "field 'resource_description'");
    target.resource_description = finder.castView(view, R.id.resource_description, "field 'resource_description'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'user_head'");
    target.user_head = finder.castView(view, R.id.user_head, "field 'user_head'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = finder.castView(view, R.id.user_nickname, "field 'user_nickname'");
    view = finder.findRequiredView(source, R.id.user_cell, "field 'user_cell'");
    target.user_cell = finder.castView(view, R.id.user_cell, "field 'user_cell'");
  }

  @Override public void unbind(T target) {
    target.resource_iv = null;
    target.resource_title = null;
    target.resource_description = null;
    target.user_head = null;
    target.user_nickname = null;
    target.user_cell = null;
  }
}
