/*
 * Binds a GestureEditActivity to its layout, storing two NineGridView fields, the title and hint
 * texts, and the back and reset views in the activity. Back and reset each get their own
 * debouncing listener. Both forward to the activity's onclick with the clicked view, so the
 * activity tells them apart by id. unbind nulls the fields, detaches both listeners, and throws
 * IllegalStateException on a second call.
 */
package com.bellevo.cola.module.setting.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.bellevo.cola.widget.gesture.NineGridView;

public class GestureEditActivity_ViewBinding<T extends GestureEditActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here so unbind can detach their listeners independently of
   * the activity fields.
   */
  private View viewIvBack;

  private View viewTvReset;

  @UiThread
  public GestureEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNgPreview = Utils.findRequiredViewAsType(source, R.id.ng_preview, "field 'mNgPreview'", NineGridView.class);
    target.mNgGesture = Utils.findRequiredViewAsType(source, R.id.ng_gesture, "field 'mNgGesture'", NineGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onclick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSetGesture = Utils.findRequiredViewAsType(source, R.id.tv_set_gesture, "field 'mTvSetGesture'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onclick'");
    target.mTvReset = Utils.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    viewTvReset = view;
    // This is a second listener instance with the same body as the back button's, and both end in
    // onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the guard also catches a call made after an
    // unbind that failed partway.
    this.target = null;

    target.mNgPreview = null;
    target.mNgGesture = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSetGesture = null;
    target.mTvReset = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
