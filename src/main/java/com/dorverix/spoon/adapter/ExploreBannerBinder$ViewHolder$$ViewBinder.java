package com.dorverix.spoon.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorverix.spoon.R;

public class ExploreBannerBinder$ViewHolder$$ViewBinder<T extends ExploreBannerBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.field_tab, "field 'field_tab'");
    target.field_tab = finder.castView(view, R.id.field_tab, "field 'field_tab'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
  }

  @Override public void unbind(T target) {
    target.field_tab = null;
    target.convenientBanner = null;
  }
}
