/*
 * Connects the two view fields of CheckLocationActivity to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

/**
 * Describe: 验证定位
 */

public class CheckLocationActivity_ViewBinding<T extends CheckLocationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.mRlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    target.mTvOpenSetting = Utils.findRequiredViewAsType(source, R.id.tv_openSetting, "field 'mTvOpenSetting'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlLocation = null;
    target.mTvOpenSetting = null;

    this.target = null;
  }
}
