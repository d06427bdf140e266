/*
 * Wires SelectCountryActivity to its layout. The bottom layout becomes a field, and twelve country
 * buttons all forward their clicks to the single onViewClicked(View), which must tell the
 * countries apart by the clicked view's id. Each button is kept in a field so that unbind can
 * detach its listener and drop the reference. Every lookup throws if its id is missing, so the
 * layout must define all twelve buttons and the bottom layout.
 */
package com.torrilin.pro7pr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrilin.pro7pr.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  /**
   * These are references to the wired buttons, held only so that unbind can remove their
   * listeners; they are not fields of the activity.
   */
  private View viewus_btn;
  private View viewde_btn;
  private View viewes_btn;
  private View viewfr_btn;
  private View viewit_btn;
  private View viewjp_btn;
  private View viewnl_btn;
  private View viewpt_btn;
  private View viewru_btn;
  private View viewcn_btn;
  private View viewcz_btn;
  private View viewse_btn;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // One local is reused for every button: each block looks the view up, stores it in its field
    // and attaches the listener before moving on.
    View view;
    view = Utils.findRequiredView(source, R.id.us_btn, "method 'onViewClicked'");
    viewus_btn = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // finished handling the first, so a quick double tap does not select a country twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked button, the only thing onViewClicked gets for deciding which country
        // was chosen.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.de_btn, "method 'onViewClicked'");
    viewde_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.es_btn, "method 'onViewClicked'");
    viewes_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_btn, "method 'onViewClicked'");
    viewfr_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_btn, "method 'onViewClicked'");
    viewit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jp_btn, "method 'onViewClicked'");
    viewjp_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nl_btn, "method 'onViewClicked'");
    viewnl_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_btn, "method 'onViewClicked'");
    viewpt_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ru_btn, "method 'onViewClicked'");
    viewru_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cn_btn, "method 'onViewClicked'");
    viewcn_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_btn, "method 'onViewClicked'");
    viewcz_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // se_btn is wired like the others. Adding a country means adding a field here, a block like
    // this one and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.se_btn, "method 'onViewClicked'");
    viewse_btn = view;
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
    SelectCountryActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLayout = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold a
    // listener that points back to the activity.
    viewus_btn.setOnClickListener(null);
    viewus_btn = null;
    viewde_btn.setOnClickListener(null);
    viewde_btn = null;
    viewes_btn.setOnClickListener(null);
    viewes_btn = null;
    viewfr_btn.setOnClickListener(null);
    viewfr_btn = null;
    viewit_btn.setOnClickListener(null);
    viewit_btn = null;
    viewjp_btn.setOnClickListener(null);
    viewjp_btn = null;
    viewnl_btn.setOnClickListener(null);
    viewnl_btn = null;
    viewpt_btn.setOnClickListener(null);
    viewpt_btn = null;
    viewru_btn.setOnClickListener(null);
    viewru_btn = null;
    viewcn_btn.setOnClickListener(null);
    viewcn_btn = null;
    viewcz_btn.setOnClickListener(null);
    viewcz_btn = null;
    viewse_btn.setOnClickListener(null);
    viewse_btn = null;
  }
}
