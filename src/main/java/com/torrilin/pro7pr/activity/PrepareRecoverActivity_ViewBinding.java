/*
 * Binds PrepareRecoverActivity's main layout and three buttons to its fields, and clears those
 * fields again on unbind.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

public class PrepareRecoverActivity_ViewBinding implements Unbinder {
  private PrepareRecoverActivity target;

  @UiThread
  public PrepareRecoverActivity_ViewBinding(PrepareRecoverActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareRecoverActivity_ViewBinding(PrepareRecoverActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type. The quoted field name appears in that error.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mPefpareBtn = Utils.findRequiredViewAsType(source, R.id.pefpare_btn, "field 'mPefpareBtn'", Button.class);
    target.mRecoverBtn = Utils.findRequiredViewAsType(source, R.id.recover_btn, "field 'mRecoverBtn'", Button.class);
    target.mPro7Btn = Utils.findRequiredViewAsType(source, R.id.pro7_btn, "field 'mPro7Btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareRecoverActivity target = this.target;
    // A second unbind throws. The target is nulled before its fields, so the binder keeps no
    // reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mPefpareBtn = null;
    target.mRecoverBtn = null;
    target.mPro7Btn = null;
  }
}
