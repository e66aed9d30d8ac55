/*
 * Binds the views of a CardFragment from one source view and routes five of them, including the
 * opening of permission settings, the left and right images and the super-like area, to the
 * fragment's single onViewClicked(View) handler. Each clickable view is stored in a private field
 * so unbind can remove its listener as well as null the fragment's fields. The constructor does
 * all wiring once; unbind undoes it once and throws if called again.
 */
package com.bellevo.cola.module.lala;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beyondsw.lib.widget.StackCardsView;
import com.bellevo.cola.R;
import com.bellevo.cola.widget.RippleBackground;

public class CardFragment_ViewBinding<T extends CardFragment> implements Unbinder {
  protected T target;
  /**
   * These five hold the clickable views only so unbind can detach their listeners; each listener
   * holds the fragment, so clearing them drops that reference.
   */
  private View view_tv_openSetting;
  private View view_iv_left;
  private View view_rl_super_like;
  private View view_iv_right;
  private View view_ll_toUpdateSet;

  @UiThread
  public CardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup so the same view can be both cast into a field and given a
    // listener.
    View view;
    target.mCardsView = Utils.findRequiredViewAsType(source, R.id.cards, "field 'mCardsView'", StackCardsView.class);
    target.ivSuperLike = Utils.findRequiredViewAsType(source, R.id.iv_super_like, "field 'ivSuperLike'", ImageView.class);
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'centerImage'", ImageView.class);
    target.llRipple = Utils.findRequiredViewAsType(source, R.id.ll_ripple, "field 'llRipple'", LinearLayout.class);
    target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rlPermission'", RelativeLayout.class);
    target.tvFounding = Utils.findRequiredViewAsType(source, R.id.tv_founding, "field 'tvFounding'", TextView.class);
    // tv_openSetting is only wired to the handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_openSetting, "method 'onViewClicked'");
    view_tv_openSetting = view;
    // DebouncingOnClickListener ignores further clicks until the current one's frame has passed,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // findRequiredView then castView is a two-step lookup: the first step fails on a missing id,
    // the second on a view that is not an ImageView.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view_iv_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The whole super-like RelativeLayout is the click target, not just its image.
    view = Utils.findRequiredView(source, R.id.rl_super_like, "field 'rlSuperLike' and method 'onViewClicked'");
    target.rlSuperLike = Utils.castView(view, R.id.rl_super_like, "field 'rlSuperLike'", RelativeLayout.class);
    view_rl_super_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Left and right images share one handler; onViewClicked receives the tapped view and must
    // tell them apart by it.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view_iv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the five handler bindings; all call the same method with the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_toUpdateSet, "field 'llToUpdateSet' and method 'onViewClicked'");
    target.llToUpdateSet = Utils.castView(view, R.id.ll_toUpdateSet, "field 'llToUpdateSet'", LinearLayout.class);
    view_ll_toUpdateSet = view;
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
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twelve fields, in an order that differs from binding; order does not matter
    // because each is just a reference.
    target.mCardsView = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.ivSuperLike = null;
    target.rippleBackground = null;
    target.centerImage = null;
    target.llRipple = null;
    target.rlCar = null;
    target.rlPermission = null;
    target.llToUpdateSet = null;
    target.tvFounding = null;
    target.rlSuperLike = null;

    // Each listener is removed before its view reference is dropped; leaving it would keep the
    // fragment reachable from the view.
    view_tv_openSetting.setOnClickListener(null);
    view_tv_openSetting = null;
    view_iv_left.setOnClickListener(null);
    view_iv_left = null;
    view_rl_super_like.setOnClickListener(null);
    view_rl_super_like = null;
    view_iv_right.setOnClickListener(null);
    view_iv_right = null;
    view_ll_toUpdateSet.setOnClickListener(null);
    view_ll_toUpdateSet = null;

    // Cleared last so that the null check above detects any later call.
    this.target = null;
  }
}
