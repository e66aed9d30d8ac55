/*
 * Fills seven FriendAdressSelectActivity fields from source by id: the title bar views, the
 * address LRecyclerView, the body layout and an EmptyLayout. No click listener is attached here,
 * so unbind only nulls the fields and the stored target. A second unbind call throws
 * IllegalStateException. Each lookup throws if its id is missing or the view has another type, so
 * the layout must supply all seven.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendAdressSelectActivity_ViewBinding<T extends FriendAdressSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendAdressSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are independent of each other, so their order has no effect on the result.
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSucces = Utils.findRequiredViewAsType(source, R.id.text_succes, "field 'textSucces'", TextView.class);
    target.layoutTitleBase = Utils.findRequiredViewAsType(source, R.id.layout_title_base, "field 'layoutTitleBase'", RelativeLayout.class);
    target.recyviewAdress = Utils.findRequiredViewAsType(source, R.id.recyview_adress, "field 'recyviewAdress'", LRecyclerView.class);
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.textTitle = null;
    target.textSucces = null;
    target.layoutTitleBase = null;
    target.recyviewAdress = null;
    target.bodyLayout = null;
    target.emptyLayout = null;

    // Clearing target marks the binding finished; the null check at the top of unbind relies on
    // it.
    this.target = null;
  }
}
