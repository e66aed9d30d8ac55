/*
 * Binds the five annotated views of ReplayTextActivity from a root view and clears them again. The
 * constructor looks up each id as a required view of the stated type. unbind nulls the same five
 * fields and the stored target, so the bindings can be released only once.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class ReplayTextActivity_ViewBinding<T extends ReplayTextActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReplayTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'textSend'", TextView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null. A repeat call therefore fails with this exception
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.textTitle = null;
    target.textSend = null;
    target.layoutTitleBase = null;
    target.editContent = null;

    this.target = null;
  }
}
