/*
 * Wires a BindWeixinActivity to its layout and click handlers. bind looks up each required view in
 * source by id and casts it into the matching target field. It then attaches a
 * DebouncingOnClickListener to each clickable view, which forwards the click to the target method
 * named in its description string. That string is what ButterKnife reports when a required view is
 * missing. unbind must come after bind on the same target.
 */
package com.dorverix.spoon;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorverix.spoon.view.MyVideoView;

public class BindWeixinActivity$$ViewBinder<T extends BindWeixinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.wechat_number_tv, "field 'wechat_number_tv'");
    target.wechat_number_tv = finder.castView(view, R.id.wechat_number_tv, "field 'wechat_number_tv'");
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    // One view both fills video_ll and carries the dismissVideoView click, so its description
    // names the field and the method together.
    view = finder.findRequiredView(source, R.id.video_ll, "field 'video_ll' and method 'dismissVideoView'");
    target.video_ll = finder.castView(view, R.id.video_ll, "field 'video_ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissVideoView();
      }
    });
    // The copy button and the play and bind buttons that follow are looked up only to attach
    // listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.copy_weixin_number, "method 'copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copy();
      }
    });
    view = finder.findRequiredView(source, R.id.play_video_btn, "method 'playVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.play_video_btn2, "method 'playVideo2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo2();
      }
    });
    view = finder.findRequiredView(source, R.id.play_video_btn3, "method 'playVideo3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo3();
      }
    });
    view = finder.findRequiredView(source, R.id.to_bind, "method 'bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bind();
      }
    });
  }

  /**
   * Only the four view fields are cleared; listeners stay attached to the views, and they still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.wechat_number_tv = null;
    target.videoView = null;
    target.video_ll = null;
  }
}
