/*
 * Binds the nine view fields of an option-row holder by resource id and clears them on unbind.
 * Lookups use findRequiredViewAsType, so a missing or wrongly typed child throws during
 * construction. unbind nulls each field and then the stored target, and a second call throws.
 */
package com.bellevo.cola.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class FriendTypeAdapter$ViewHolder_ViewBinding<T extends FriendTypeAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, null afterwards.
   */
  protected T target;

  @UiThread
  public FriendTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only appears in the exception thrown when text_name is missing from source
    // or is not a TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImageView.class);
    target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    target.textSelectUser = Utils.findRequiredViewAsType(source, R.id.text_select_user, "field 'textSelectUser'", TextView.class);
    target.layoutUserSelect = Utils.findRequiredViewAsType(source, R.id.layout_user_select, "field 'layoutUserSelect'", LinearLayout.class);
    // Field names here must match the holder's fields exactly, including the underscore names
    // layout_base and layout_user_content.
    target.layout_base = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layout_base'", RelativeLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.layout_user_content = Utils.findRequiredViewAsType(source, R.id.layout_user_content, "field 'layout_user_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textName = null;
    target.textContent = null;
    target.imageSelect = null;
    target.imageArrow = null;
    target.textSelectUser = null;
    target.layoutUserSelect = null;
    target.layout_base = null;
    target.imageIcon = null;
    target.layout_user_content = null;

    // Cleared last so every later call hits the check above.
    this.target = null;
  }
}
