/*
 * Binds the eleven view fields of a comment-row holder to children of a row view by resource id,
 * and clears them again on unbind. The constructor looks up each child with
 * findRequiredViewAsType, which throws when the id is absent from the source view or the view has
 * another type. unbind nulls the same fields and then the stored target, so any second call to
 * unbind throws.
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
import com.bellevo.cola.widget.CommentListView;

public class FriendDetailCommentAdapter$ViewHolder_ViewBinding<T extends FriendDetailCommentAdapter.ViewHolder> implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public FriendDetailCommentAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored before the lookups so unbind later clears fields on this same holder.
    this.target = target;

    // The quoted field name is only used in the exception text thrown when image_icon is missing
    // from source or is not an ImageView.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textPlus = Utils.findRequiredViewAsType(source, R.id.textPlus, "field 'textPlus'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    // Cast to the app's CommentListView, so the layout's list_comment element must be that widget
    // type.
    target.listComment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'listComment'", CommentListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views while the holder object
    // itself may live on.
    target.imageIcon = null;
    target.textName = null;
    target.textTime = null;
    target.imageLike = null;
    target.textLike = null;
    target.layoutLike = null;
    target.layoutComment = null;
    target.textContent = null;
    target.textPlus = null;
    target.layoutContent = null;
    target.listComment = null;

    // Cleared last so the null check above catches every later call.
    this.target = null;
  }
}
