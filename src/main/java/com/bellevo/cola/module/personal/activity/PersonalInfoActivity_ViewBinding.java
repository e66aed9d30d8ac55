/*
 * Connects the views of a personal-info screen's layout to fields and click handling on a
 * PersonalInfoActivity, and later undoes that connection. The constructor looks up each view by id
 * under a given root view, casts it to the declared widget type, and stores it in a field of the
 * target. Three of those views get click listeners that pass the click to target.onClick, and this
 * object keeps its own references to them. unbind clears the target's fields, detaches those
 * listeners and drops the target, so it may run at most once after construction.
 */
package com.bellevo.cola.module.personal.activity;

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
import com.bellevo.cola.view.ObservableScrollView;
import com.bellevo.cola.widget.FlowLayout;
import com.bellevo.cola.widget.ListViewForScrollView;
import com.bellevo.cola.widget.cycle.ImageCycleView;

/**
 * The type parameter lets a subclass of PersonalInfoActivity be bound with the same code, because
 * every view is written into fields it inherits.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind, so a null value here means
   * bindings were already released.
   */
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners without
   * looking the views up again under the root.
   */
  private View mIvBackView;

  private View mIvBack1View;

  private View mTvEditView;

  /**
   * Must run on the main thread, after the activity's layout is inflated under source, because
   * every lookup is required and fails if an id is absent.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the id is not found. That message
    // then names the field and method that needed this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // castView throws if the view found under iv_back is not an ImageView, so a layout change of
    // widget type shows up here at bind time rather than later as a cast error in the activity.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. Its enabled flag is shared by all such listeners, so quick taps on back and
    // edit cannot both fire.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler receives clicks from iv_back, iv_back1 and tv_edit, so onClick must
        // tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    // mTvTitle is bound to tv_name while mTvName below is bound to tv_name_default. The field
    // names do not follow the ids, so check the id, not the field name, when changing the layout.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvTitle'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.banner_default, "field 'mAdView'", ImageCycleView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_default, "field 'mTvName'", TextView.class);
    target.mRlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'mRlPlayer'", RelativeLayout.class);
    target.mTvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mTvPlayer'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlConstellation = Utils.findRequiredViewAsType(source, R.id.ll_constellation, "field 'mLlConstellation'", LinearLayout.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvFavNum = Utils.findRequiredViewAsType(source, R.id.tv_number_favorite, "field 'mTvFavNum'", TextView.class);
    target.mLlMyLabel = Utils.findRequiredViewAsType(source, R.id.ll_myLabel, "field 'mLlMyLabel'", LinearLayout.class);
    target.mFlMyLabel = Utils.findRequiredViewAsType(source, R.id.flowLayout_myLabel, "field 'mFlMyLabel'", FlowLayout.class);
    target.mLlConstellationPersonal = Utils.findRequiredViewAsType(source, R.id.ll_constellation_personalData, "field 'mLlConstellationPersonal'", LinearLayout.class);
    target.mTvConstellationPersonal = Utils.findRequiredViewAsType(source, R.id.tv_constellation_personalData, "field 'mTvConstellationPersonal'", TextView.class);
    target.mLlIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'mLlIndustry'", LinearLayout.class);
    target.mTvIndustryPersonal = Utils.findRequiredViewAsType(source, R.id.tv_industry_personalData, "field 'mTvIndustryPersonal'", TextView.class);
    target.mLlWorkDomain = Utils.findRequiredViewAsType(source, R.id.ll_work_domain, "field 'mLlWorkDomain'", LinearLayout.class);
    target.mTvWorkDomainPersonal = Utils.findRequiredViewAsType(source, R.id.tv_workDomain_personalData, "field 'mTvWorkDomainPersonal'", TextView.class);
    target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    target.mTvCompanyPersonal = Utils.findRequiredViewAsType(source, R.id.tv_company_personalData, "field 'mTvCompanyPersonal'", TextView.class);
    target.mLlBeFrom = Utils.findRequiredViewAsType(source, R.id.ll_be_from, "field 'mLlBeFrom'", LinearLayout.class);
    target.mTvBeFromPersonal = Utils.findRequiredViewAsType(source, R.id.tv_beFrom_personalData, "field 'mTvBeFromPersonal'", TextView.class);
    target.mLlHauntAbout = Utils.findRequiredViewAsType(source, R.id.ll_haunt_about, "field 'mLlHauntAbout'", LinearLayout.class);
    target.mTvHauntAboutPersonal = Utils.findRequiredViewAsType(source, R.id.tv_hauntAbout_personalData, "field 'mTvHauntAboutPersonal'", TextView.class);
    target.mLlSignature = Utils.findRequiredViewAsType(source, R.id.ll_personalized_signature, "field 'mLlSignature'", LinearLayout.class);
    target.mTvSignaturePersonal = Utils.findRequiredViewAsType(source, R.id.tv_signature_personalData, "field 'mTvSignaturePersonal'", TextView.class);
    // The mView fields are typed and cast as TextView. Each view with these ids in the layout must
    // be a TextView or a subclass of it, or binding fails.
    target.mViewConstellation = Utils.findRequiredViewAsType(source, R.id.view_constellation, "field 'mViewConstellation'", TextView.class);
    target.mViewIndustry = Utils.findRequiredViewAsType(source, R.id.view_industry, "field 'mViewIndustry'", TextView.class);
    target.mViewWorkDomain = Utils.findRequiredViewAsType(source, R.id.view_workDomain, "field 'mViewWorkDomain'", TextView.class);
    target.mViewCompany = Utils.findRequiredViewAsType(source, R.id.view_company, "field 'mViewCompany'", TextView.class);
    target.mViewBeFrom = Utils.findRequiredViewAsType(source, R.id.view_beFrom, "field 'mViewBeFrom'", TextView.class);
    target.mViewHauntAbout = Utils.findRequiredViewAsType(source, R.id.view_hauntAbout, "field 'mViewHauntAbout'", TextView.class);
    target.mLlSocialAccount = Utils.findRequiredViewAsType(source, R.id.ll_socialAccount, "field 'mLlSocialAccount'", LinearLayout.class);
    target.mTvMyChat = Utils.findRequiredViewAsType(source, R.id.tv_myChat, "field 'mTvMyChat'", TextView.class);
    target.mTvIsShow = Utils.findRequiredViewAsType(source, R.id.tv_isShow, "field 'mTvIsShow'", TextView.class);
    target.mLlMyInterest = Utils.findRequiredViewAsType(source, R.id.ll_myInterest, "field 'mLlMyInterest'", LinearLayout.class);
    target.mRlExercise = Utils.findRequiredViewAsType(source, R.id.rl_exercise, "field 'mRlExercise'", RelativeLayout.class);
    target.mFlowLayoutExercise = Utils.findRequiredViewAsType(source, R.id.flowLayout_exercise, "field 'mFlowLayoutExercise'", FlowLayout.class);
    target.mRlMusic = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'mRlMusic'", RelativeLayout.class);
    target.mFlowLayoutMusic = Utils.findRequiredViewAsType(source, R.id.flowLayout_music, "field 'mFlowLayoutMusic'", FlowLayout.class);
    target.mRlFood = Utils.findRequiredViewAsType(source, R.id.rl_food, "field 'mRlFood'", RelativeLayout.class);
    target.mFlowLayoutFood = Utils.findRequiredViewAsType(source, R.id.flowLayout_food, "field 'mFlowLayoutFood'", FlowLayout.class);
    target.mRlMovie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'mRlMovie'", RelativeLayout.class);
    target.mFlowLayoutMovie = Utils.findRequiredViewAsType(source, R.id.flowLayout_movie, "field 'mFlowLayoutMovie'", FlowLayout.class);
    target.mRlBook = Utils.findRequiredViewAsType(source, R.id.rl_book, "field 'mRlBook'", RelativeLayout.class);
    target.mFlowLayoutBook = Utils.findRequiredViewAsType(source, R.id.flowLayout_book, "field 'mFlowLayoutBook'", FlowLayout.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    target.mFlowLayoutAddress = Utils.findRequiredViewAsType(source, R.id.flowLayout_address, "field 'mFlowLayoutAddress'", FlowLayout.class);
    target.mTvExercise = Utils.findRequiredViewAsType(source, R.id.tv_view_exercise, "field 'mTvExercise'", TextView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_view_music, "field 'mTvMusic'", TextView.class);
    target.mTvFood = Utils.findRequiredViewAsType(source, R.id.tv_view_food, "field 'mTvFood'", TextView.class);
    target.mTvMovie = Utils.findRequiredViewAsType(source, R.id.tv_view_movie, "field 'mTvMovie'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_view_book, "field 'mTvBook'", TextView.class);
    target.mLlQuestionAndAnswer = Utils.findRequiredViewAsType(source, R.id.ll_questionAndAnswer, "field 'mLlQuestionAndAnswer'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewForScrollView.class);
    // sv takes the ObservableScrollView type directly, so the target can use that type's own
    // members without a cast of its own.
    target.sv = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'sv'", ObservableScrollView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    // iv_back1 is looked up only for its click listener and is not stored on the target. Its
    // description therefore names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    mIvBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_edit is handled the same way as iv_back1: its click goes to onClick, and the view is kept
    // only in mTvEditView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the target's fields and the
   * three listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once, so the null check and every later assignment use the same
    // reference.
    T target = this.target;
    // A second call finds target already null and throws here before touching anything. Callers
    // must therefore pair each binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the activity from holding views of a layout that is being
    // torn down. Any later use of these fields in the activity will see null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mAdView = null;
    target.mTvName = null;
    target.mRlPlayer = null;
    target.mTvPlayer = null;
    target.mTvAge = null;
    target.mLlConstellation = null;
    target.mTvConstellation = null;
    target.mTvDistance = null;
    target.mTvFavNum = null;
    target.mLlMyLabel = null;
    target.mFlMyLabel = null;
    target.mLlConstellationPersonal = null;
    target.mTvConstellationPersonal = null;
    target.mLlIndustry = null;
    target.mTvIndustryPersonal = null;
    target.mLlWorkDomain = null;
    target.mTvWorkDomainPersonal = null;
    target.mLlCompany = null;
    target.mTvCompanyPersonal = null;
    target.mLlBeFrom = null;
    target.mTvBeFromPersonal = null;
    target.mLlHauntAbout = null;
    target.mTvHauntAboutPersonal = null;
    target.mLlSignature = null;
    target.mTvSignaturePersonal = null;
    target.mViewConstellation = null;
    target.mViewIndustry = null;
    target.mViewWorkDomain = null;
    target.mViewCompany = null;
    target.mViewBeFrom = null;
    target.mViewHauntAbout = null;
    target.mLlSocialAccount = null;
    target.mTvMyChat = null;
    target.mTvIsShow = null;
    target.mLlMyInterest = null;
    target.mRlExercise = null;
    target.mFlowLayoutExercise = null;
    target.mRlMusic = null;
    target.mFlowLayoutMusic = null;
    target.mRlFood = null;
    target.mFlowLayoutFood = null;
    target.mRlMovie = null;
    target.mFlowLayoutMovie = null;
    target.mRlBook = null;
    target.mFlowLayoutBook = null;
    target.mRlAddress = null;
    target.mFlowLayoutAddress = null;
    target.mTvExercise = null;
    target.mTvMusic = null;
    target.mTvFood = null;
    target.mTvMovie = null;
    target.mTvBook = null;
    target.mLlQuestionAndAnswer = null;
    target.mListView = null;
    target.sv = null;
    target.iv_bg = null;
    target.mRlHead = null;
    target.ivFav = null;

    // Removing the listeners matters because each anonymous listener captures the target; a view
    // that outlives this call would otherwise keep the activity reachable.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mIvBack1View.setOnClickListener(null);
    mIvBack1View = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;

    // Cleared last so that, if an earlier step throws, target is still set and the released state
    // is not reported falsely.
    this.target = null;
  }
}
