/*
 * Binds five required views of a VideoLocalPlayActivity, namely the back image, the title bar, the
 * title, the MyVideoView player and the "next" text, from one source view, and clears them in
 * unbind. Binding happens once in the constructor; unbind undoes it once and then rejects further
 * calls.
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

import com.bellevo.cola.R;
import com.bellevo.cola.widget.MyVideoView;

public class VideoLocalPlayActivity_ViewBinding<T extends VideoLocalPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoLocalPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // Cast to MyVideoView, so the layout element with this id must be that widget or a subclass of
    // it, or binding throws.
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", MyVideoView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.text_next, "field 'textNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.layoutTitleBase = null;
    target.textTitle = null;
    target.videoContent = null;
    target.textNext = null;

    this.target = null;
  }
}
