/*
 * Attaches an UploadPersonalPhotoActivity to its layout. The photo image and greeting text are
 * only stored in the activity's fields. The upload and start-pair texts also get debounced
 * listeners that both call the activity's onClick, which must branch on the view id. The clickable
 * views are kept here so unbind can detach exactly those listeners before dropping the target. A
 * second unbind throws IllegalStateException.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class UploadPersonalPhotoActivity_ViewBinding<T extends UploadPersonalPhotoActivity> implements Unbinder {
  protected T target;

  private View tvUploadPhotoView;
  private View tvStartPairView;

  @UiThread
  public UploadPersonalPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a wrong widget type in the layout fails here
    // with the field named in the message.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_uploadPhoto, "field 'mTvUploadPhoto' and method 'onClick'");
    target.mTvUploadPhoto = Utils.castView(view, R.id.tv_uploadPhoto, "field 'mTvUploadPhoto'", TextView.class);
    tvUploadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGreetSomeone = Utils.findRequiredViewAsType(source, R.id.tv_greetSomeone, "field 'mTvGreetSomeone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startPair, "field 'mTvStartPair' and method 'onClick'");
    target.mTvStartPair = Utils.castView(view, R.id.tv_startPair, "field 'mTvStartPair'", TextView.class);
    tvStartPairView = view;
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
    // After unbind has run, target is null, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mTvUploadPhoto = null;
    target.mTvGreetSomeone = null;
    target.mTvStartPair = null;

    // The listeners capture target, so clearing them stops these views from reaching the activity
    // after unbind.
    tvUploadPhotoView.setOnClickListener(null);
    tvUploadPhotoView = null;
    tvStartPairView.setOnClickListener(null);
    tvStartPairView = null;

    this.target = null;
  }
}
