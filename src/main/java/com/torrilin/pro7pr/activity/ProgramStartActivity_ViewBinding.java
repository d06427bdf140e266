/*
 * Connects views of ProgramStartActivity's layout to its fields by id, and later releases them.
 * The single-argument constructor uses the window's decor view as the search root and delegates to
 * the two-argument one. That constructor looks up every view and assigns it directly into the
 * activity's fields. unbind then clears those fields and drops the activity reference. Binding
 * must happen after the content view is set, and unbind may be called only once per binding.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

import org.song.videoplayer.DemoQSVideoView;

public class ProgramStartActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private ProgramStartActivity target;

  @UiThread
  public ProgramStartActivity_ViewBinding(ProgramStartActivity target) {
    // The decor view holds the whole window hierarchy, so every id below must be present in the
    // content the activity set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramStartActivity_ViewBinding(ProgramStartActivity target, View source) {
    // Stored first so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup requires the view to exist with the given class. The quoted text names the field
    // in the error raised when the view is missing or of another type. A layout change to an id or
    // a view class therefore fails here at bind time rather than later.
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", LinearLayout.class);
    target.mGravityIndexLayout = Utils.findRequiredViewAsType(source, R.id.gravity_index_layout, "field 'mGravityIndexLayout'", LinearLayout.class);
    target.mIndexImg = Utils.findRequiredViewAsType(source, R.id.index_img, "field 'mIndexImg'", ImageView.class);
    target.mIndexTx = Utils.findRequiredViewAsType(source, R.id.index_tx, "field 'mIndexTx'", TextView.class);
    target.mSubBtn = Utils.findRequiredViewAsType(source, R.id.sub_btn, "field 'mSubBtn'", Button.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mAddBtn'", Button.class);
    target.mFrequencyTx = Utils.findRequiredViewAsType(source, R.id.frequency_tx, "field 'mFrequencyTx'", TextView.class);
    target.mAmplitudeTx = Utils.findRequiredViewAsType(source, R.id.amplitude_tx, "field 'mAmplitudeTx'", TextView.class);
    target.mRestImg = Utils.findRequiredViewAsType(source, R.id.rest_img, "field 'mRestImg'", ImageView.class);
    target.mMotionImg = Utils.findRequiredViewAsType(source, R.id.motion_img, "field 'mMotionImg'", ImageView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mRightBottomLayout = Utils.findRequiredViewAsType(source, R.id.right_bottom_layout, "field 'mRightBottomLayout'", RelativeLayout.class);
    // Bound to the video player library's view class, so the layout element for qs_video_view must
    // be that class or a subclass of it.
    target.mQsVideoView = Utils.findRequiredViewAsType(source, R.id.qs_video_view, "field 'mQsVideoView'", DemoQSVideoView.class);
    target.mFullScreenBtn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'mFullScreenBtn'", Button.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
    target.mStepTx = Utils.findRequiredViewAsType(source, R.id.step_tx, "field 'mStepTx'", TextView.class);
    target.mCoachGuidanceTx = Utils.findRequiredViewAsType(source, R.id.coach_guidance_tx, "field 'mCoachGuidanceTx'", TextView.class);
    target.mAfterSensationTx = Utils.findRequiredViewAsType(source, R.id.after_sensation_tx, "field 'mAfterSensationTx'", TextView.class);
    target.mTopTx = Utils.findRequiredViewAsType(source, R.id.top_tx, "field 'mTopTx'", TextView.class);
    target.mIndexImg02 = Utils.findRequiredViewAsType(source, R.id.index_img02, "field 'mIndexImg02'", ImageView.class);
    target.mIndexTx02 = Utils.findRequiredViewAsType(source, R.id.index_tx02, "field 'mIndexTx02'", TextView.class);
    target.mGravityIndexLayout02 = Utils.findRequiredViewAsType(source, R.id.gravity_index_layout02, "field 'mGravityIndexLayout02'", LinearLayout.class);
    target.mMotionImg02 = Utils.findRequiredViewAsType(source, R.id.motion_img02, "field 'mMotionImg02'", ImageView.class);
    target.mMotionTx02 = Utils.findRequiredViewAsType(source, R.id.motion_tx02, "field 'mMotionTx02'", TextView.class);
    target.mMotionTx = Utils.findRequiredViewAsType(source, R.id.motion_tx, "field 'mMotionTx'", TextView.class);
    target.mRestTx = Utils.findRequiredViewAsType(source, R.id.rest_tx, "field 'mRestTx'", TextView.class);
    target.mProgressLayout02 = Utils.findRequiredViewAsType(source, R.id.progress_layout02, "field 'mProgressLayout02'", LinearLayout.class);
    target.mRightLayout02 = Utils.findRequiredViewAsType(source, R.id.right_layout02, "field 'mRightLayout02'", LinearLayout.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    // Bound as a ScrollView, unlike the other layouts, which are bound as LinearLayout or
    // RelativeLayout. The class given must match the element used in the layout.
    target.mTxLayout = Utils.findRequiredViewAsType(source, R.id.tx_Layout, "field 'mTxLayout'", ScrollView.class);
    target.mColseScreenBtn = Utils.findRequiredViewAsType(source, R.id.colse_screen_btn, "field 'mColseScreenBtn'", ImageButton.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mRightBottomLayout02 = Utils.findRequiredViewAsType(source, R.id.right_bottom_layout02, "field 'mRightBottomLayout02'", RelativeLayout.class);
    // Every field assigned here has a matching null assignment in unbind, so adding a field means
    // adding both.
    target.mRightTitleTx = Utils.findRequiredViewAsType(source, R.id.right_title_tx, "field 'mRightTitleTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the reference field can be cleared before the activity's fields are
    // reset.
    ProgramStartActivity target = this.target;
    // A second call finds the reference already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to these views after
    // unbind.
    target.mTopBg = null;
    target.mGravityIndexLayout = null;
    target.mIndexImg = null;
    target.mIndexTx = null;
    target.mSubBtn = null;
    target.mAddBtn = null;
    target.mFrequencyTx = null;
    target.mAmplitudeTx = null;
    target.mRestImg = null;
    target.mMotionImg = null;
    target.mProgressLayout = null;
    target.mRightBottomLayout = null;
    target.mQsVideoView = null;
    target.mFullScreenBtn = null;
    target.mPlayBtn = null;
    target.mStepTx = null;
    target.mCoachGuidanceTx = null;
    target.mAfterSensationTx = null;
    target.mTopTx = null;
    target.mIndexImg02 = null;
    target.mIndexTx02 = null;
    target.mGravityIndexLayout02 = null;
    target.mMotionImg02 = null;
    target.mMotionTx02 = null;
    target.mMotionTx = null;
    target.mRestTx = null;
    target.mProgressLayout02 = null;
    target.mRightLayout02 = null;
    target.mRightLayout = null;
    target.mTxLayout = null;
    target.mColseScreenBtn = null;
    target.mTopLayout = null;
    target.mLayout = null;
    target.mRightBottomLayout02 = null;
    // After this line, any use of these fields in the activity reads null.
    target.mRightTitleTx = null;
  }
}
