/*
 * Binds the comment header's annotated view fields to the views with matching ids under a source
 * view, and clears them on unbind. Each lookup is required and typed, so a missing id or a wrong
 * view class fails while binding.
 */
package com.bellevo.cola.widget;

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

public class CicleCommentListHead_ViewBinding<T extends CicleCommentListHead> implements Unbinder {
  protected T target;

  @UiThread
  public CicleCommentListHead_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view is missing or
    // has another type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", FullTextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIcon = null;
    target.textName = null;
    target.textTime = null;
    target.imageLike = null;
    target.textLike = null;
    target.layoutLike = null;
    target.layoutComment = null;
    target.textContent = null;

    // Dropping the target reference marks this binding as spent for the guard above.
    this.target = null;
  }
}
