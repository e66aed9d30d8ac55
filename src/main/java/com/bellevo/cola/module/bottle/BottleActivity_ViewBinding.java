/*
 * Binds the views of a BottleActivity layout to the activity's fields and sends clicks on four of
 * them to the activity's onViewClicked method, then undoes all of it in unbind. The constructor
 * looks up each view by its R.id inside the source view and keeps the four clickable views in
 * private fields, so that unbind can later clear their listeners. The constructor must run before
 * unbind, and unbind works only once: a second call throws, because target has already been
 * cleared.
 */
package com.bellevo.cola.module.bottle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class BottleActivity_ViewBinding<T extends BottleActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the btn_my_bottles view.
   */
  private View view2131624221;

  /**
   * Kept only so unbind can remove the click listener from the btn_throw view.
   */
  private View view2131624224;

  /**
   * Kept only so unbind can remove the click listener from the btn_pick_up view.
   */
  private View view2131624226;

  /**
   * Kept only so unbind can remove the click listener from the iv_back view.
   */
  private View view2131624231;

  /**
   * Every lookup here is required: Butterknife's Utils throws if an id is missing from source or
   * the view has another type, quoting the field name in the message.
   */
  @UiThread
  public BottleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewNews = Utils.findRequiredViewAsType(source, R.id.view_news, "field 'viewNews'", ImageView.class);
    target.ivBottle = Utils.findRequiredViewAsType(source, R.id.iv_bottle, "field 'ivBottle'", ImageView.class);
    target.ivSeagulls = Utils.findRequiredViewAsType(source, R.id.iv_seagulls, "field 'ivSeagulls'", ImageView.class);
    target.ivSeagulls1 = Utils.findRequiredViewAsType(source, R.id.iv_seagulls1, "field 'ivSeagulls1'", ImageView.class);
    target.ivStars = Utils.findRequiredViewAsType(source, R.id.iv_stars, "field 'ivStars'", ImageView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    target.ivStar6 = Utils.findRequiredViewAsType(source, R.id.iv_star6, "field 'ivStar6'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.bottleThrow = Utils.findRequiredViewAsType(source, R.id.bottle_throw, "field 'bottleThrow'", ImageView.class);
    target.bottleThrow1 = Utils.findRequiredViewAsType(source, R.id.bottle_throw1, "field 'bottleThrow1'", ImageView.class);
    // Clickable views are fetched as a plain View first, so the same reference can be cast into
    // the field and also given a listener; the message names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.btn_my_bottles, "field 'btnMyBottles' and method 'onViewClicked'");
    target.btnMyBottles = Utils.castView(view, R.id.btn_my_bottles, "field 'btnMyBottles'", ImageView.class);
    view2131624221 = view;
    // DebouncingOnClickListener drops clicks that arrive just after one it has accepted, so rapid
    // taps reach onViewClicked once; all four views share that one handler, so the view passed in
    // is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivWater = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'ivWater'", ImageView.class);
    // The local view variable is reused for each clickable view, so each one is stored in its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_throw, "field 'btnThrow' and method 'onViewClicked'");
    target.btnThrow = Utils.castView(view, R.id.btn_throw, "field 'btnThrow'", ImageButton.class);
    view2131624224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_up, "field 'btnPickUp' and method 'onViewClicked'");
    target.btnPickUp = Utils.castView(view, R.id.btn_pick_up, "field 'btnPickUp'", ImageButton.class);
    view2131624226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPickUp = Utils.findRequiredViewAsType(source, R.id.iv_pick_up, "field 'ivPickUp'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.iv_bg1, "field 'ivBg1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624231 = view;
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
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity keeps no view references after unbinding.
    target.rlMain = null;
    target.tvTitle = null;
    target.viewNews = null;
    target.ivBottle = null;
    target.ivSeagulls = null;
    target.ivSeagulls1 = null;
    target.ivStars = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.ivStar6 = null;
    target.rlContent = null;
    target.bottleThrow = null;
    target.bottleThrow1 = null;
    target.btnMyBottles = null;
    target.rlHead = null;
    target.ivWater = null;
    target.btnThrow = null;
    target.btnPickUp = null;
    target.ivPickUp = null;
    target.ivBg = null;
    target.ivBg1 = null;
    target.ivBack = null;

    // Each listener is removed before its stored view is dropped, so no later click can reach the
    // activity through these views.
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624224.setOnClickListener(null);
    view2131624224 = null;
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;

    // Cleared last, which makes any later unbind call hit the check above.
    this.target = null;
  }
}
