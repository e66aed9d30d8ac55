/*
 * Binds the eight views of one FriendCommentLevelListAdapter row to the fields of its ViewHolder
 * by resource id, and clears them again in unbind. textTime is looked up as a FullTextView and
 * layoutLike as a LinearLayout, so the row layout must declare those ids with those view types.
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
import com.bellevo.cola.widget.FullTextView;

public class FriendCommentLevelListAdapter$ViewHolder_ViewBinding<T extends FriendCommentLevelListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Any id missing from source, or a view of another type, makes findRequiredViewAsType throw an
   * IllegalStateException that names the field.
   */
  @UiThread
  public FriendCommentLevelListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIcon = null;
    target.textName = null;
    target.textTime = null;
    target.imageLike = null;
    target.textLike = null;
    target.layoutLike = null;
    target.layoutComment = null;
    target.textContent = null;

    this.target = null;
  }
}
