/*
 * Binds VideoPlayActivity's video view, exit button and content layout to its fields and routes
 * exit_btn clicks to onViewClicked(), clearing all of it again on unbind.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import org.song.videoplayer.DemoQSVideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View viewexit_btn;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    target.mQsVideoView = Utils.findRequiredViewAsType(source, R.id.qs_video_view, "field 'mQsVideoView'", DemoQSVideoView.class);
    target.mExitBtn = Utils.findRequiredViewAsType(source, R.id.exit_btn, "field 'mExitBtn'", ImageButton.class);
    // mContentLayout is typed as RelativeLayout for this activity, so the content_layout view in
    // its layout must be one, or the lookup throws.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onViewClicked'");
    viewexit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because this handler takes no argument; exit_btn is its only
        // caller.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQsVideoView = null;
    target.mExitBtn = null;
    target.mContentLayout = null;

    viewexit_btn.setOnClickListener(null);
    viewexit_btn = null;
  }
}
