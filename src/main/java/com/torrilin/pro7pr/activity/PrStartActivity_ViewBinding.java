/*
 * Fills the six @BindView fields of PrStartActivity by looking up each id under the source view
 * with findRequiredViewAsType, which fails with the quoted field name if a view is missing or has
 * another type. unbind clears the same fields.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

import org.song.videoplayer.DemoQSVideoView;

public class PrStartActivity_ViewBinding implements Unbinder {
  private PrStartActivity target;

  @UiThread
  public PrStartActivity_ViewBinding(PrStartActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrStartActivity_ViewBinding(PrStartActivity target, View source) {
    this.target = target;

    target.mQsVideoView = Utils.findRequiredViewAsType(source, R.id.qs_video_view, "field 'mQsVideoView'", DemoQSVideoView.class);
    target.mTitleTx = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTx'", TextView.class);
    target.mTimeTx = Utils.findRequiredViewAsType(source, R.id.time_tx, "field 'mTimeTx'", TextView.class);
    target.mRightBottomLayout = Utils.findRequiredViewAsType(source, R.id.right_bottom_layout, "field 'mRightBottomLayout'", RelativeLayout.class);
    target.mRemainTimeTx = Utils.findRequiredViewAsType(source, R.id.remainTime_tx, "field 'mRemainTimeTx'", TextView.class);
    target.mProgressImg = Utils.findRequiredViewAsType(source, R.id.progress_img, "field 'mProgressImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrStartActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQsVideoView = null;
    target.mTitleTx = null;
    target.mTimeTx = null;
    target.mRightBottomLayout = null;
    target.mRemainTimeTx = null;
    target.mProgressImg = null;
  }
}
