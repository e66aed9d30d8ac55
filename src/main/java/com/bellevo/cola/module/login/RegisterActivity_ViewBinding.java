/*
 * Binds RegisterActivity's three views. The back text and Next get debounced listeners that both
 * call onClick, which tells them apart by view id, while the phone field is only stored. The two
 * clickable views are remembered here so unbind can detach their listeners. unbind clears the
 * activity's fields and throws IllegalStateException if it is called a second time.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View tvNavView;
  private View tvNextView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if tv_nav is missing, so the layout ids and the activity's
    // fields must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_nav, "field 'mTvNav' and method 'onClick'");
    target.mTvNav = Utils.castView(view, R.id.tv_nav, "field 'mTvNav'", TextView.class);
    tvNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field gets no listener here; its text watcher is added by the activity itself.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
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
    // target is nulled last, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNav = null;
    target.mEtPhone = null;
    target.mTvNext = null;

    // Removing the listeners drops their hold on the activity before the view references are
    // cleared.
    tvNavView.setOnClickListener(null);
    tvNavView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
