/*
 * Binds the sixteen views of one FriendCicleListAdapter row to the fields of its ViewHolder, and
 * releases them again. The constructor looks up each view by its resource id inside source and
 * assigns it to the matching field of target. unbind later sets the same fields to null and drops
 * target, so the calls must run as constructor first, then at most one unbind.
 */
package com.bellevo.cola.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.bellevo.cola.widget.MultiImageView;
import com.bellevo.cola.widget.RatioFramelayou;

public class FriendCicleListAdapter$ViewHolder_ViewBinding<T extends FriendCicleListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled. It becomes null once unbind has run, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType. It throws IllegalStateException when
   * the id is absent from source or the view is not of the given class, and the quoted text names
   * the field in that message.
   */
  @UiThread
  public FriendCicleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image_icon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'image_icon'", ImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'text_content'", TextView.class);
    target.image_content = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'image_content'", MultiImageView.class);
    target.text_adress = Utils.findRequiredViewAsType(source, R.id.text_adress, "field 'text_adress'", TextView.class);
    target.text_like = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'text_like'", TextView.class);
    target.text_comment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text_comment'", TextView.class);
    // The field name differs from the id here (image_like becomes imageLike), so the message
    // string carries the field name, not the id.
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.layoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", RelativeLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", RelativeLayout.class);
    target.image_more = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'image_more'", ImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RatioFramelayou.class);
    target.image_video_bg = Utils.findRequiredViewAsType(source, R.id.image_video_bg, "field 'image_video_bg'", ImageView.class);
    target.text_relationship = Utils.findRequiredViewAsType(source, R.id.text_relationship, "field 'text_relationship'", TextView.class);
    target.text_plus = Utils.findRequiredViewAsType(source, R.id.text_plus, "field 'text_plus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_icon = null;
    target.text_name = null;
    target.text_content = null;
    target.image_content = null;
    target.text_adress = null;
    target.text_like = null;
    target.text_comment = null;
    target.imageLike = null;
    target.layoutLike = null;
    target.layoutComment = null;
    target.image_more = null;
    target.textTime = null;
    target.layoutVideo = null;
    target.image_video_bg = null;
    target.text_relationship = null;
    target.text_plus = null;

    // Dropping target makes any later unbind hit the check above.
    this.target = null;
  }
}
