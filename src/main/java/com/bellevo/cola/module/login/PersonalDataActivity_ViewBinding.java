/*
 * Wires a PersonalDataActivity to its layout: the constructor looks up each required view in
 * source and stores it in the activity's field. Five of those views also get a debouncing click
 * listener that forwards to the activity's handlers, and those five are kept in this object's own
 * fields so unbind can later detach the listeners. unbind must run after the constructor and only
 * once: it nulls every view field on the activity, removes the listeners and drops the target, and
 * a second call throws IllegalStateException.
 */
package com.bellevo.cola.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.bellevo.cola.widget.DrawRightEditText;

public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the very view instance it was set on.
   */
  private View ivNavView;
  private View tvChooseBirthdayView;
  private View btnPassView;
  private View btnDeleteView;
  private View tvCommitView;

  @UiThread
  public PersonalDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout has no iv_nav, findRequiredView throws with this description, so binding stops
    // at once instead of leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.iv_nav, "field 'mIvNav' and method 'onClick'");
    target.mIvNav = Utils.castView(view, R.id.iv_nav, "field 'mIvNav'", ImageView.class);
    ivNavView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'mEtNickName'", DrawRightEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseBirthday, "field 'mTvChooseBirthday' and method 'onClick'");
    target.mTvChooseBirthday = Utils.castView(view, R.id.tv_chooseBirthday, "field 'mTvChooseBirthday'", TextView.class);
    tvChooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mRgPlayer = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRgPlayer'", RadioGroup.class);
    // Besides the group, the four buttons are bound one by one, so the activity can read the
    // group's checked id and also reach each button directly.
    target.mRbBI = Utils.findRequiredViewAsType(source, R.id.BI, "field 'mRbBI'", RadioButton.class);
    target.mRbT = Utils.findRequiredViewAsType(source, R.id.T, "field 'mRbT'", RadioButton.class);
    target.mRbH = Utils.findRequiredViewAsType(source, R.id.H, "field 'mRbH'", RadioButton.class);
    target.mRbP = Utils.findRequiredViewAsType(source, R.id.P, "field 'mRbP'", RadioButton.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", ImageButton.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_delete serves two handlers, so one listener calls both of them with the same view.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked runs first on every tap; if it throws, onClick is not reached for that
        // tap.
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled as the last step, so a repeated unbind fails here before it can touch the
    // already-nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no view references, and any later use of these
    // fields sees null.
    target.mIvNav = null;
    target.mEtNickName = null;
    target.mTvChooseBirthday = null;
    target.mTvConstellation = null;
    target.mRgPlayer = null;
    target.mRbBI = null;
    target.mRbT = null;
    target.mRbH = null;
    target.mRbP = null;
    target.mEtPassword = null;
    target.btnPass = null;
    target.btnDelete = null;
    target.mTvCommit = null;

    // The listeners reach the activity through target, so they are taken off the views before the
    // stored view references are dropped.
    ivNavView.setOnClickListener(null);
    ivNavView = null;
    tvChooseBirthdayView.setOnClickListener(null);
    tvChooseBirthdayView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
