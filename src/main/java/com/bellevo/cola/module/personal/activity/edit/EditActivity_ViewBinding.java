/*
 * Binds an EditActivity to its layout. The constructor stores fifteen required views in the
 * activity's fields. It attaches one debouncing listener, forwarding to the activity's onClick, to
 * the back button, the player row, the nickname input and the birthday row, and it also keeps
 * those four views locally. unbind must run once on the UI thread: it nulls every activity field,
 * removes the four listeners and clears the target, and a repeat call throws
 * IllegalStateException.
 */
package com.bellevo.cola.module.personal.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;

public class EditActivity_ViewBinding<T extends EditActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners without reading
   * the activity's fields, which it nulls first.
   */
  private View mIvBackView;

  private View mRlPlayerView;

  private View mEtNickNameEditView;

  private View mRlBirthdayView;

  @UiThread
  public EditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All four clickable views share this listener, so the activity's onClick must switch on the
    // view id to tell back, player, nickname and birthday apart.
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
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    target.mEditListView = Utils.findRequiredViewAsType(source, R.id.edit_listView, "field 'mEditListView'", ListView.class);
    // mLayoutEditView, mLayoutEditFrame and mLayoutPersonInfo are typed as plain View, so no cast
    // check is made on them.
    target.mLayoutEditView = Utils.findRequiredView(source, R.id.layout_editView, "field 'mLayoutEditView'");
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mLayoutEditFrame = Utils.findRequiredView(source, R.id.layout_editFrame, "field 'mLayoutEditFrame'");
    target.mEtInput1 = Utils.findRequiredViewAsType(source, R.id.et_input_1, "field 'mEtInput1'", EditText.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_inputNum, "field 'mTvInputNum'", TextView.class);
    target.mLayoutPersonInfo = Utils.findRequiredView(source, R.id.layout_personInfo, "field 'mLayoutPersonInfo'");
    view = Utils.findRequiredView(source, R.id.rl_player, "field 'mRlPlayer' and method 'onClick'");
    target.mRlPlayer = Utils.castView(view, R.id.rl_player, "field 'mRlPlayer'", RelativeLayout.class);
    mRlPlayerView = view;
    view.setOnClickListener(click);
    target.mTvPlayerEdit = Utils.findRequiredViewAsType(source, R.id.tv_player_edit, "field 'mTvPlayerEdit'", TextView.class);
    // The nickname field is an EditText that also receives a click listener, so a tap on it
    // reaches the activity's onClick as well as starting text input.
    view = Utils.findRequiredView(source, R.id.et_nickName_edit, "field 'mEtNickNameEdit' and method 'onClick'");
    target.mEtNickNameEdit = Utils.castView(view, R.id.et_nickName_edit, "field 'mEtNickNameEdit'", EditText.class);
    mEtNickNameEditView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onClick'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    mRlBirthdayView = view;
    view.setOnClickListener(click);
    target.mTvBirthdayEdit = Utils.findRequiredViewAsType(source, R.id.tv_birthday_edit, "field 'mTvBirthdayEdit'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind already ran. The exception is thrown here
    // instead of a NullPointerException from the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mLlName = null;
    target.mEditListView = null;
    target.mLayoutEditView = null;
    target.mEtInput = null;
    target.mLayoutEditFrame = null;
    target.mEtInput1 = null;
    target.mTvInputNum = null;
    target.mLayoutPersonInfo = null;
    target.mRlPlayer = null;
    target.mTvPlayerEdit = null;
    target.mEtNickNameEdit = null;
    target.mRlBirthday = null;
    target.mTvBirthdayEdit = null;
    target.mTvMessage = null;

    // Removing the listeners breaks the path from each view to the anonymous listener, which
    // captures the activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mRlPlayerView.setOnClickListener(null);
    mRlPlayerView = null;
    mEtNickNameEditView.setOnClickListener(null);
    mEtNickNameEditView = null;
    mRlBirthdayView.setOnClickListener(null);
    mRlBirthdayView = null;

    this.target = null;
  }
}
