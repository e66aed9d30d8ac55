/*
 * Copies four views of MessageFragment's layout into its fields without attaching any listeners.
 * unbind nulls those fields again and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.bellevo.cola.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView leaves these as plain View, so the dots need no particular widget type;
    // chatDot comes from view1 and matchDot from view2.
    target.chatDot = Utils.findRequiredView(source, R.id.view1, "field 'chatDot'");
    target.matchDot = Utils.findRequiredView(source, R.id.view2, "field 'matchDot'");
    target.mLlFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'mLlFriend'", LinearLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatDot = null;
    target.matchDot = null;
    target.mLlFriend = null;
    target.mTvNumber = null;

    this.target = null;
  }
}
