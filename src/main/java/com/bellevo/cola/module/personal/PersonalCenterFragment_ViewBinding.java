/*
 * Wires a PersonalCenterFragment to its layout. The constructor looks up required views under the
 * given root, stores them in the fragment's fields, and sends clicks on the edit, setting,
 * feedback, share and help views to the fragment's onClick through one shared debouncing listener.
 * The clicked views are also kept in private fields so that unbind can detach the listener and
 * drop every reference. Construct it once per view hierarchy on the UI thread and call unbind
 * exactly once, because a second call throws IllegalStateException.
 */
package com.bellevo.cola.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept apart from the fragment's fields because unbind still needs them to
   * remove listeners after those fields are nulled.
   */
  private View mRlEditView;

  private View mLlSettingView;

  private View mLlHelpView;

  private View mLlFeedbackView;

  private View mLlShareView;

  @UiThread
  public PersonalCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvBigAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_big, "field 'mIvBigAvatar'", ImageView.class);
    // One listener instance serves all five clickable views. The fragment's onClick tells them
    // apart by the view passed in, and the debouncing base suppresses rapid repeated clicks.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView throws if the id is not under source, and the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'mRlEdit' and method 'onClick'");
    target.mRlEdit = Utils.castView(view, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    mRlEditView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onClick'");
    target.mLlSetting = Utils.castView(view, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    mLlSettingView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLlFeedBack' and method 'onClick'");
    target.mLlFeedBack = Utils.castView(view, R.id.ll_feedback, "field 'mLlFeedBack'", LinearLayout.class);
    mLlFeedbackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onClick'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    mLlShareView = view;
    view.setOnClickListener(click);
    // The help row gets only a click listener and no fragment field, so the fragment reaches it
    // solely through onClick.
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    mLlHelpView = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check stops a second pass that would hit
    // the now-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvBigAvatar = null;
    target.mRlEdit = null;
    target.mLlSetting = null;
    target.mLlFeedBack = null;
    target.mLlShare = null;

    // Clearing the listeners means the views no longer hold the anonymous listener, which captures
    // the fragment.
    mRlEditView.setOnClickListener(null);
    mRlEditView = null;
    mLlSettingView.setOnClickListener(null);
    mLlSettingView = null;
    mLlFeedbackView.setOnClickListener(null);
    mLlFeedbackView = null;
    mLlShareView.setOnClickListener(null);
    mLlShareView = null;
    mLlHelpView.setOnClickListener(null);
    mLlHelpView = null;

    this.target = null;
  }
}
