/*
 * Binds a SettingEditActivity to its layout. It stores the list, the gesture switch and row, the
 * title and the back button in the activity's fields, and sends back clicks through a debouncing
 * listener to the activity's onClick. unbind clears the fields and detaches that listener, and it
 * may run only once.
 */
package com.bellevo.cola.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingEditActivity_ViewBinding<T extends SettingEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back listener after the activity's mIvBack field has been
   * nulled.
   */
  private View viewIvBack;

  @UiThread
  public SettingEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mSbStartGestures = Utils.findRequiredViewAsType(source, R.id.sb_start_gestures, "field 'mSbStartGestures'", SwitchButton.class);
    // mRlGestures gets no listener here, so any click handling for that row has to come from the
    // activity itself.
    target.mRlGestures = Utils.findRequiredViewAsType(source, R.id.rl_gestures, "field 'mRlGestures'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means a previous unbind already cleared everything, and this binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mSbStartGestures = null;
    target.mRlGestures = null;
    target.mTvTitle = null;
    target.mIvBack = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
