/*
 * Binds a SettingActivity to its layout. Eight required views go into the activity's fields, and
 * the back, clear-cache, quit-login, safety and shield-user views share one debouncing listener
 * that forwards to the activity's onClick. The five clickable views are held in one array so
 * unbind can loop over them, while the two switch buttons and the text views get no listener here.
 * unbind is one-shot and throws IllegalStateException if repeated.
 */
package com.bellevo.cola.module.setting;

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

import com.bellevo.cola.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the views that received the click listener. The safety and shield-user rows appear only
   * here, not as activity fields.
   */
  private View[] clickViews;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mSbNewMatcher = Utils.findRequiredViewAsType(source, R.id.sb_new_matches, "field 'mSbNewMatcher'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_clearCache, "field 'mRlClearCache' and method 'onClick'");
    target.mRlClearCache = Utils.castView(view, R.id.rl_clearCache, "field 'mRlClearCache'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_quit_login, "field 'mTvQuitLogin' and method 'onClick'");
    target.mTvQuitLogin = Utils.castView(view, R.id.tv_quit_login, "field 'mTvQuitLogin'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mSbMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_message_notification, "field 'mSbMessageNotification'", SwitchButton.class);
    target.mtvTotalCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_totalCacheSize, "field 'mtvTotalCacheSize'", TextView.class);
    target.mTvGetVersion = Utils.findRequiredViewAsType(source, R.id.tv_getVersion, "field 'mTvGetVersion'", TextView.class);
    // Array order does not affect dispatch, because the activity's onClick receives the clicked
    // view and must tell the views apart by id.
    clickViews = new View[]{target.mIvBack, target.mRlClearCache, target.mTvQuitLogin,
        Utils.findRequiredView(source, R.id.rl_safety, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.rl_shield_user, "method 'onClick'")};
    for (View v : clickViews) {
      v.setOnClickListener(onClick);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled through the local copy, so the guard
    // above trips on any later call even if this one fails partway.
    this.target = null;

    target.mIvBack = null;
    target.mSbNewMatcher = null;
    target.mRlClearCache = null;
    target.mTvQuitLogin = null;
    target.llContent = null;
    target.mSbMessageNotification = null;
    target.mtvTotalCacheSize = null;
    target.mTvGetVersion = null;

    // This loop relies on the constructor having filled clickViews. After it, the array is dropped
    // so the views are no longer reachable from the binding.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;
  }
}
