/*
 * Binds SizzleLoopActivity's exit button, video view, logo image and video layout to its fields,
 * and sends clicks on exit_btn, demo_btn and stop_btn to onViewClicked(View). Unbind nulls the
 * fields, detaches each listener and throws if called a second time.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import org.song.videoplayer.DemoQSVideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

public class SizzleLoopActivity_ViewBinding implements Unbinder {
  private SizzleLoopActivity target;

  private View viewexit_btn;
  private View viewdemo_btn;
  private View viewstop_btn;

  @UiThread
  public SizzleLoopActivity_ViewBinding(SizzleLoopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SizzleLoopActivity_ViewBinding(final SizzleLoopActivity target, View source) {
    this.target = target;

    // exit_btn is looked up twice, once for the mExitBtn field and once as a click target; both
    // lookups give the same view.
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.exit_btn, "field 'mExitBtn'", ImageButton.class);
    // The video view must be a DemoQSVideoView in the layout, otherwise the typed lookup throws.
    target.mQsVideoView = Utils.findRequiredViewAsType(source, R.id.qs_video_view, "field 'mQsVideoView'", DemoQSVideoView.class);
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'mLogoImg'", ImageView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onViewClicked'");
    viewexit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share one handler, which must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
    // demo_btn and stop_btn have no activity field; their views are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.demo_btn, "method 'onViewClicked'");
    viewdemo_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_btn, "method 'onViewClicked'");
    viewstop_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SizzleLoopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitBtn = null;
    target.mQsVideoView = null;
    target.mLogoImg = null;
    target.mVideoLayout = null;

    // Detaching the listeners drops the link the click handlers keep from these buttons back to
    // the activity.
    viewexit_btn.setOnClickListener(null);
    viewexit_btn = null;
    viewdemo_btn.setOnClickListener(null);
    viewdemo_btn = null;
    viewstop_btn.setOnClickListener(null);
    viewstop_btn = null;
  }
}
