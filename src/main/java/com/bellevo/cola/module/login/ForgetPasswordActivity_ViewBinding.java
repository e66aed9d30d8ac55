/*
 * Binds a ForgetPasswordActivity's views from one source view: two plain fields, the nickname text
 * and the password EditText, plus four clickable views, the nav text, two image buttons and the
 * finish text. All four clickable views call the activity's single onClick(View) through debounced
 * listeners. The clickable views are kept here so unbind can detach their listeners; unbind also
 * nulls the activity's fields and may run only once.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear these views' listeners, which hold the activity.
   */
  private View tvNavView;
  private View btnPassView;
  private View btnDeleteView;
  private View tvFinishView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, since this one view serves as both.
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'mTvNav' and method 'onClick'");
    target.mTvNav = Utils.castView(view, R.id.tv_nav, "field 'mTvNav'", TextView.class);
    tvNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups with no listener, so nothing for them is kept for unbind.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mTvNickName'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageButton.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both image buttons share onClick with the text views; the handler gets the clicked view to
    // distinguish them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Repeat taps on the finish text within one frame are dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNav = null;
    target.mTvNickName = null;
    target.mEtPassword = null;
    target.btnPass = null;
    target.btnDelete = null;
    target.mTvFinish = null;

    // Listeners are removed before the references are dropped, so no view keeps the activity
    // reachable after unbind.
    tvNavView.setOnClickListener(null);
    tvNavView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;

    this.target = null;
  }
}
