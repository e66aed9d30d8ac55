/*
 * Binds ConversationActivity's back image, title and edit image. The two images get debounced
 * listeners that both call the activity's onClick, which must tell them apart by view id. Their
 * views are kept here so unbind can remove those listeners. unbind also nulls the three fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.bellevo.cola.module.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  protected T target;

  private View ivBackView;
  private View ivEditView;

  @UiThread
  public ConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field keeps its name mIvBcak while the layout id is iv_back; both strings must match the
    // activity for binding to succeed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBcak' and method 'onClick'");
    target.mIvBcak = Utils.castView(view, R.id.iv_back, "field 'mIvBcak'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only stored, so the activity sets its text itself.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    ivEditView = view;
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
    // The target is nulled at the end of unbind, so this catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBcak = null;
    target.mTvTitle = null;
    target.mIvEdit = null;

    // Removing the listeners drops their reference to the activity before the views themselves are
    // released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;

    this.target = null;
  }
}
