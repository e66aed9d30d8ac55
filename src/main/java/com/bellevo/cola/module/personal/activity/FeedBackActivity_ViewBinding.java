/*
 * Binds a FeedBackActivity to its layout. The back and commit views get fields plus one shared
 * debouncing listener that forwards to the activity's onClick, while the feedback input and the
 * two feedback layouts are looked up as plain fields. unbind nulls the activity fields, detaches
 * both listeners and clears the target, and calling it twice throws IllegalStateException.
 */
package com.bellevo.cola.module.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View mIvBackView;

  private View mTvCommitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Back and commit share this listener, so the activity must distinguish them by the clicked
    // view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    mTvCommitView = view;
    view.setOnClickListener(click);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    // These two containers are bound as plain View with no cast, so any layout type in the XML
    // satisfies them.
    target.mLayoutFeedback = Utils.findRequiredView(source, R.id.lLayout_feedback, "field 'mLayoutFeedback'");
    target.mLayoutFeedbackSuccess = Utils.findRequiredView(source, R.id.lLayout_feedback_success, "field 'mLayoutFeedbackSuccess'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, and the check prevents a second pass over the
    // now-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvCommit = null;
    target.mEtFeedback = null;
    target.mLayoutFeedback = null;
    target.mLayoutFeedbackSuccess = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvCommitView.setOnClickListener(null);
    mTvCommitView = null;

    this.target = null;
  }
}
