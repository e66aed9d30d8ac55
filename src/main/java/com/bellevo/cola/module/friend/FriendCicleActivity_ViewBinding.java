/*
 * ButterKnife view binding for FriendCicleActivity. The constructor looks up each annotated view
 * by id in the given root view and stores it in the activity's field, and unbind clears those
 * fields. A binding serves one target and can be unbound once: unbind throws if the fields are
 * already cleared.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bellevo.cola.R;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendCicleActivity_ViewBinding<T extends FriendCicleActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as spent.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, because every lookup is a required
   * one.
   */
  @UiThread
  public FriendCicleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has a different type, so a layout change shows up at bind time instead of
    // as a later null.
    target.recyviewFriend = Utils.findRequiredViewAsType(source, R.id.recyview_friend, "field 'recyviewFriend'", LRecyclerView.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", ImageView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.imageMessagePoint = Utils.findRequiredViewAsType(source, R.id.image_message_point, "field 'imageMessagePoint'", ImageView.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", FrameLayout.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
    target.layout_title_base = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layout_title_base'", RelativeLayout.class);
    target.imageBackErro = Utils.findRequiredViewAsType(source, R.id.image_back_erro, "field 'imageBackErro'", ImageView.class);
    target.imageContenErro = Utils.findRequiredViewAsType(source, R.id.image_conten_erro, "field 'imageContenErro'", ImageView.class);
    target.textContentErro = Utils.findRequiredViewAsType(source, R.id.text_content_erro, "field 'textContentErro'", TextView.class);
    target.layoutBaseErro = Utils.findRequiredViewAsType(source, R.id.layout_base_erro, "field 'layoutBaseErro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field lets the views be freed while the activity object is still
    // referenced.
    target.recyviewFriend = null;
    target.circleEt = null;
    target.sendIv = null;
    target.editTextBodyLl = null;
    target.bodyLayout = null;
    target.emptyLayout = null;
    target.imageBack = null;
    target.textTitle = null;
    target.imageTitle = null;
    target.layoutTitle = null;
    target.imageMessagePoint = null;
    target.layoutMessage = null;
    target.imageCamera = null;
    target.layout_title_base = null;
    target.imageBackErro = null;
    target.imageContenErro = null;
    target.textContentErro = null;
    target.layoutBaseErro = null;

    // Dropping the target last is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
