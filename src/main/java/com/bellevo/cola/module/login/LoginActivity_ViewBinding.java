/*
 * Binds a LoginActivity's views from one source view. Five clickable views, namely the login,
 * forgot-password and switch-account texts plus two image buttons, all call the activity's single
 * onClick(View) through debounced listeners. Four more views, the avatar, phone number, password
 * field and a LinearLayout, become plain fields. The clickable views are also kept here so unbind
 * can detach their listeners. unbind nulls all nine activity fields, then the five kept views, and
 * throws on a second call.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These mirror the five clickable fields; unbind needs them to remove listeners that capture the
   * activity.
   */
  private View tvLoginView;
  private View tvForgetPasswordView;
  private View tvSwitchAccountView;
  private View btnPassView;
  private View btnDeleteView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up first, then cast to TextView; the lookup fails on a missing id, the cast on any
    // other view type.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener drops a repeat tap within the same frame, so a quick double tap
    // sends one login click, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forgetPassword, "field 'mTvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Switch-account uses the same onClick; the handler receives this view and must branch on it.
    view = Utils.findRequiredView(source, R.id.tv_switchAccount, "field 'mTvSwitchAccount' and method 'onClick'");
    target.mTvSwitchAccount = Utils.castView(view, R.id.tv_switchAccount, "field 'mTvSwitchAccount'", TextView.class);
    tvSwitchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views, bound without listeners and so not tracked for unbind.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'mTvPhoneNum'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The two image buttons are bound the same way as the text views; five views in total now
    // share one handler.
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageButton.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last as a plain field; its position in the order has no effect, since each lookup is
    // independent.
    target.mLlNoEdit = Utils.findRequiredViewAsType(source, R.id.ll_noEdit, "field 'mLlNoEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nine fields are nulled, whether or not they have a listener.
    target.mTvLogin = null;
    target.mTvForgetPassword = null;
    target.mTvSwitchAccount = null;
    target.mIvAvatar = null;
    target.mTvPhoneNum = null;
    target.mEtPassword = null;
    target.btnPass = null;
    target.btnDelete = null;
    target.mLlNoEdit = null;

    // Each listener is removed before its kept view is nulled; removing the listeners is what lets
    // the activity be released.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvSwitchAccountView.setOnClickListener(null);
    tvSwitchAccountView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    // Cleared last, so any later unbind hits the null check.
    this.target = null;
  }
}
