/*
 * Binds each annotated view field of the post detail header to the view with the matching id under
 * a source view, checking both presence and class, and nulls every field on unbind. The classes
 * requested must match the field types declared in the header, such as MultiImageView,
 * LikeListView and RatioFramelayou, or binding fails.
 */
package com.bellevo.cola.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class CicleDetailDataHead_ViewBinding<T extends CicleDetailDataHead> implements Unbinder {
  protected T target;

  @UiThread
  public CicleDetailDataHead_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field descriptions appear only in the exception raised when a required view is
    // missing or has the wrong type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.imageLove = Utils.findRequiredViewAsType(source, R.id.image_love, "field 'imageLove'", ImageView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.imageContent = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'imageContent'", MultiImageView.class);
    target.textAdress = Utils.findRequiredViewAsType(source, R.id.text_adress, "field 'textAdress'", TextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    // text_like must be a FullTextView in the layout, matching the header's field type.
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", FullTextView.class);
    target.listLike = Utils.findRequiredViewAsType(source, R.id.list_like, "field 'listLike'", LikeListView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.layoutCommentNum = Utils.findRequiredViewAsType(source, R.id.layout_comment_num, "field 'layoutCommentNum'", LinearLayout.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", LinearLayout.class);
    target.textRelationship = Utils.findRequiredViewAsType(source, R.id.text_relationship, "field 'textRelationship'", TextView.class);
    target.imageVideoBg = Utils.findRequiredViewAsType(source, R.id.image_video_bg, "field 'imageVideoBg'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // layout_video must be a RatioFramelayou, the type the header uses for the clickable video
    // area.
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RatioFramelayou.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the references into the view tree. After this, header code that
    // touches these fields finds null.
    target.imageIcon = null;
    target.textName = null;
    target.textTime = null;
    target.imageLove = null;
    target.textContent = null;
    target.layoutContent = null;
    target.imageContent = null;
    target.textAdress = null;
    target.imageLike = null;
    target.textLike = null;
    target.listLike = null;
    target.textComment = null;
    target.layoutCommentNum = null;
    target.layoutBase = null;
    target.textRelationship = null;
    target.imageVideoBg = null;
    target.imageView = null;
    target.layoutVideo = null;

    // Marks this binding as cleared, which is what the guard above checks.
    this.target = null;
  }
}
