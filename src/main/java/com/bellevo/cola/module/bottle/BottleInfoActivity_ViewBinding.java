/*
 * Wires BottleInfoActivity to its layout. The constructor looks up each view by id in source and
 * stores it in an activity field. For the five clickable views it also attaches a
 * DebouncingOnClickListener that passes the clicked View to onViewClicked, so that method must
 * tell the views apart by the View it receives. unbind must run once, after the constructor: it
 * clears those fields and listeners, and a second call throws IllegalStateException.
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
import com.bellevo.cola.view.likeview.LikeView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds BottleInfoActivity's views and sends clicks on iv_back, iv_edit, tv_send, iv_like and
 * rl_like to onViewClicked.
 */
public class BottleInfoActivity_ViewBinding<T extends BottleInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. iv_back is kept only
   * here and gets no activity field.
   */
  private View view2131755201;

  private View view2131755227;

  private View view2131755228;

  private View view2131755231;

  private View view2131755232;

  @UiThread
  public BottleInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type. The layout must therefore contain every id bound below.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lrecy_bottle_info, "field 'recyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131755201 = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view2131755227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131755228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageButton.class);
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rl_like' and method 'onViewClicked'");
    target.rl_like = Utils.castView(view, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
    view2131755232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // likeView and tvUnusual get no listener, so unbind only nulls them.
    target.likeView = Utils.findRequiredViewAsType(source, R.id.likeview, "field 'likeView'", LikeView.class);
    target.tvUnusual = Utils.findRequiredViewAsType(source, R.id.tv_unusual, "field 'tvUnusual'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a second call fails here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.recyclerView = null;
    target.ivEdit = null;
    target.tvSend = null;
    target.ivLike = null;
    target.rl_like = null;
    target.likeView = null;
    target.tvUnusual = null;

    // The anonymous listeners capture the activity as target. Removing them stops the views from
    // keeping the activity reachable.
    view2131755201.setOnClickListener(null);
    view2131755201 = null;
    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755228.setOnClickListener(null);
    view2131755228 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755232.setOnClickListener(null);
    view2131755232 = null;

    this.target = null;
  }
}
