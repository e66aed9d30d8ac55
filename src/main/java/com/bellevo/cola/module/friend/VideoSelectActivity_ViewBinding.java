/*
 * Binds five required views of a VideoSelectActivity from one source view: back, description text,
 * OK button, delete image and the video list. unbind nulls those fields. The constructor binds
 * once, and unbind reverses it once, then refuses further calls.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class VideoSelectActivity_ViewBinding<T extends VideoSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as ImageView, so the layout must declare an ImageView or a subclass of it under this
    // id.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    // Requires an AppCompatImageView or a subclass of it; a plain ImageView here would fail the
    // cast at bind time.
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", AppCompatImageView.class);
    target.recyviewVideo = Utils.findRequiredViewAsType(source, R.id.recyview_video, "field 'recyviewVideo'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks a completed unbind, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvDes = null;
    target.btnOk = null;
    target.btnDel = null;
    target.recyviewVideo = null;

    this.target = null;
  }
}
