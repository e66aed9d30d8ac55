/*
 * Wires VideoRecordActivity's bound fields: the constructor looks up each view id under source and
 * stores the view in the matching package-visible field of the target. unbind nulls those same
 * fields. ButterKnife.bind(this) in the activity's onCreate leads here, and the returned Unbinder
 * is kept in mUnbinder.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class VideoRecordActivity_ViewBinding<T extends VideoRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the layout
    // or the view has the wrong type, so the layout must contain every listed id.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageLight = Utils.findRequiredViewAsType(source, R.id.image_light, "field 'imageLight'", ImageView.class);
    target.imageSwitch = Utils.findRequiredViewAsType(source, R.id.image_switch, "field 'imageSwitch'", ImageView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.surfaceContent = Utils.findRequiredViewAsType(source, R.id.surface_content, "field 'surfaceContent'", SurfaceView.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", ProgressBar.class);
    target.imageRecord = Utils.findRequiredViewAsType(source, R.id.image_record, "field 'imageRecord'", ImageView.class);
    target.textVideo = Utils.findRequiredViewAsType(source, R.id.text_video, "field 'textVideo'", TextView.class);
    // viewVideo and viewPhoto are plain Views, so they are fetched without a type cast.
    target.viewVideo = Utils.findRequiredView(source, R.id.view_video, "field 'viewVideo'");
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.textPhoto = Utils.findRequiredViewAsType(source, R.id.text_photo, "field 'textPhoto'", TextView.class);
    target.viewPhoto = Utils.findRequiredView(source, R.id.view_photo, "field 'viewPhoto'");
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", RelativeLayout.class);
    target.image_photo = Utils.findRequiredViewAsType(source, R.id.image_photo, "field 'image_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Works only once; clearing target at the end makes a second call throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to its views once it no longer needs
    // them.
    target.imageBack = null;
    target.textTitle = null;
    target.imageLight = null;
    target.imageSwitch = null;
    target.layoutTitleBase = null;
    target.surfaceContent = null;
    target.progressTime = null;
    target.imageRecord = null;
    target.textVideo = null;
    target.viewVideo = null;
    target.layoutVideo = null;
    target.textPhoto = null;
    target.viewPhoto = null;
    target.layoutPhoto = null;
    target.image_photo = null;

    this.target = null;
  }
}
