/*
 * Attaches the views of the post-release screen to the FriendReleaseActivity fields found in
 * source, and detaches them in unbind. These views are the image grid, text input, video preview,
 * address, effect and time rows. The constructor and unbind handle the same sixteen fields, so
 * adding a view means editing both lists. unbind throws if the binding was already cleared.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.bellevo.cola.widget.RatioFramelayou;

public class FriendReleaseActivity_ViewBinding<T extends FriendReleaseActivity> implements Unbinder {
  /**
   * Held until unbind, so the field-clearing step knows which activity to reset; it also serves as
   * the bound or unbound flag.
   */
  protected T target;

  @UiThread
  public FriendReleaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.grideviewImage = Utils.findRequiredViewAsType(source, R.id.grideview_image, "field 'grideviewImage'", GridView.class);
    target.textSend = Utils.findRequiredViewAsType(source, R.id.text_send, "field 'textSend'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.imageVideoBg = Utils.findRequiredViewAsType(source, R.id.image_video_bg, "field 'imageVideoBg'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
    // layoutVideo is cast to the app's own RatioFramelayou class, so the layout must declare that
    // exact widget type at layout_video.
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RatioFramelayou.class);
    target.imageAdress = Utils.findRequiredViewAsType(source, R.id.image_adress, "field 'imageAdress'", ImageView.class);
    target.textAdress = Utils.findRequiredViewAsType(source, R.id.text_adress, "field 'textAdress'", TextView.class);
    target.layoutAdress = Utils.findRequiredViewAsType(source, R.id.layout_adress, "field 'layoutAdress'", RelativeLayout.class);
    target.imageEffet = Utils.findRequiredViewAsType(source, R.id.image_effet, "field 'imageEffet'", ImageView.class);
    target.irrowRight = Utils.findRequiredViewAsType(source, R.id.irrow_right, "field 'irrowRight'", ImageView.class);
    target.textEffet = Utils.findRequiredViewAsType(source, R.id.text_effet, "field 'textEffet'", TextView.class);
    target.layoutEffet = Utils.findRequiredViewAsType(source, R.id.layout_effet, "field 'layoutEffet'", RelativeLayout.class);
    // text_time is also bound by the detail screen's binding; each lookup is scoped to its own
    // source, so the shared id does not clash.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.grideviewImage = null;
    target.textSend = null;
    target.imageBack = null;
    target.editText = null;
    target.imageVideoBg = null;
    target.imageView = null;
    target.imageClose = null;
    target.layoutVideo = null;
    target.imageAdress = null;
    target.textAdress = null;
    target.layoutAdress = null;
    target.imageEffet = null;
    target.irrowRight = null;
    target.textEffet = null;
    target.layoutEffet = null;
    target.textTime = null;

    // Clearing the reference lets the activity be collected even if this binder object is still
    // held.
    this.target = null;
  }
}
