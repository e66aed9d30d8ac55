/*
 * Connects the friend-detail activity's view fields to the views inside a given root view, and
 * later releases them. The constructor looks up fifteen ids in source and stores each typed view
 * on the target. unbind clears the same fields and then the target reference, so it can run only
 * once per binding and only after construction.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bellevo.cola.R;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread after the activity's content view exists, since every id is looked
   * up in source.
   */
  @UiThread
  public FriendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the found view is not
    // of the given class; the quoted field name goes into that message.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imageMore = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'imageMore'", ImageView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.recyviewFriend = Utils.findRequiredViewAsType(source, R.id.recyview_friend, "field 'recyviewFriend'", LRecyclerView.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.sendIv, "field 'sendIv'", ImageView.class);
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", LinearLayout.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layout_base, "field 'layoutBase'", LinearLayout.class);
    target.layoutCommentNum = Utils.findRequiredViewAsType(source, R.id.layout_comment_num, "field 'layoutCommentNum'", LinearLayout.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textRelationship = Utils.findRequiredViewAsType(source, R.id.text_relationship, "field 'textRelationship'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.textTitle = null;
    target.imageMore = null;
    target.layoutTitleBase = null;
    target.recyviewFriend = null;
    target.circleEt = null;
    target.sendIv = null;
    target.editTextBodyLl = null;
    target.bodyLayout = null;
    target.emptyLayout = null;
    target.layoutBase = null;
    target.layoutCommentNum = null;
    target.textComment = null;
    target.textTime = null;
    target.textRelationship = null;

    // Dropped last, so the binding no longer holds the activity and the check above trips on
    // reuse.
    this.target = null;
  }
}
