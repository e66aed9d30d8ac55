/*
 * Binding for MessageActivity: the constructor finds the back image, title, clear button, title
 * bar and message list by id in the source view and writes them into the activity's fields. It
 * fails there if any required view is missing or of the wrong type. unbind sets those five fields
 * and its own target to null, so calling it a second time throws IllegalStateException.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bellevo.cola.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.text_clear, "field 'textClear'", TextView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.recyviewMessage = Utils.findRequiredViewAsType(source, R.id.recyview_message, "field 'recyviewMessage'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.textTitle = null;
    target.textClear = null;
    target.layoutTitleBase = null;
    target.recyviewMessage = null;

    this.target = null;
  }
}
