/*
 * Fills RecyViewFooter's three view fields from a source view by id, and sets them back to null in
 * unbind.
 */
package com.bellevo.cola.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class RecyViewFooter_ViewBinding<T extends RecyViewFooter> implements Unbinder {
  protected T target;

  @UiThread
  public RecyViewFooter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.layoutEndText = Utils.findRequiredViewAsType(source, R.id.layout_end_text, "field 'layoutEndText'", RelativeLayout.class);
    target.layoutLoadText = Utils.findRequiredViewAsType(source, R.id.layout_load_text, "field 'layoutLoadText'", RelativeLayout.class);
    target.textLoad = Utils.findRequiredViewAsType(source, R.id.text_load, "field 'textLoad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutEndText = null;
    target.layoutLoadText = null;
    target.textLoad = null;

    this.target = null;
  }
}
