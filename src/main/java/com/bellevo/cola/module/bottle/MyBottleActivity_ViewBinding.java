/*
 * Looks up iv_back, lrecy_my_bottle and iv_gone in source and stores them in MyBottleActivity's
 * fields. Only iv_back is clickable; its debounced listener calls the no-argument onViewClicked,
 * since that method needs no View to tell sources apart. unbind is allowed once: it clears the
 * three fields and the listener.
 */
package com.bellevo.cola.module.bottle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds MyBottleActivity's views; iv_back goes to onViewClicked.
 */
public class MyBottleActivity_ViewBinding<T extends MyBottleActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view so unbind can remove its listener after the activity field is nulled.
   */
  private View view2131755201;

  @UiThread
  public MyBottleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrecy_my_bottle, "field 'recyclerView'", LRecyclerView.class);
    // A missing id or wrong view type makes this lookup throw, so the layout must supply iv_gone.
    target.ivGone = Utils.findRequiredViewAsType(source, R.id.iv_gone, "field 'ivGone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerView = null;
    target.ivGone = null;

    view2131755201.setOnClickListener(null);
    view2131755201 = null;

    this.target = null;
  }
}
