/*
 * Binds a ShieldActivity to its list, back button and background image, and forwards back clicks
 * through a debouncing listener to the activity's no-argument onViewClicked. unbind nulls those
 * fields, removes the listener, and throws if called again.
 */
package com.bellevo.cola.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class ShieldActivity_ViewBinding<T extends ShieldActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  @UiThread
  public ShieldActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onViewClicked takes no argument; the back button is
        // the only caller.
        target.onViewClicked();
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the guard above.
    this.target = null;

    target.listView = null;
    target.ivBack = null;
    target.ivBg = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
