/*
 * Fills nine FriendCommentLevelDetailActivity fields from source: the title bar, the comment
 * LRecyclerView, the input row (circleEt, sendIv, editTextBodyLl), the body layout and the
 * EmptyLayout. It binds views only: no listener is attached to any of them, including sendIv.
 * unbind is allowed once after construction. It nulls every field and then target, and a second
 * call throws IllegalStateException.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bellevo.cola.R;
import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendCommentLevelDetailActivity_ViewBinding<T extends FriendCommentLevelDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendCommentLevelDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so
    // construction fails on a layout lacking any of these nine ids.
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyviewComment = Utils.findRequiredViewAsType(source, R.id.recyview_comment, "field 'recyviewComment'", LRecyclerView.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", ImageView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutTitleBase = null;
    target.imageBack = null;
    target.textTitle = null;
    target.recyviewComment = null;
    target.circleEt = null;
    target.sendIv = null;
    target.editTextBodyLl = null;
    target.bodyLayout = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
