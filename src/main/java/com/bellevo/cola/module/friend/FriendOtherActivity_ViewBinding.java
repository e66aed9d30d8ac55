/*
 * Binds five views of the other-user friend activity from source onto the target's fields: the
 * list, the back, like and edit icons, and the error panel. unbind nulls them again, and throws if
 * it has already run.
 */
package com.bellevo.cola.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.bellevo.cola.R;

public class FriendOtherActivity_ViewBinding<T extends FriendOtherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendOtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyviewFriend = Utils.findRequiredViewAsType(source, R.id.recyview_friend, "field 'recyviewFriend'", LRecyclerView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    // rl_error keeps the underscore name the target declares; a missing or mistyped view here
    // makes the whole construction fail.
    target.rl_error = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rl_error'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyviewFriend = null;
    target.imageBack = null;
    target.imageLike = null;
    target.ivEdit = null;
    target.rl_error = null;

    this.target = null;
  }
}
