/*
 * Connects PersonalCardActivity's layout to its view fields and routes clicks on seven views to
 * its onClick method. The constructor looks up each view by id inside the given root, checks its
 * type and assigns it to the target. Each of the seven clickable views gets a debouncing listener
 * that forwards to target.onClick and is kept in a private field of this class. unbind undoes all
 * of it: it nulls the target's fields, removes the seven listeners and then drops the target. A
 * binding can therefore be undone once, and a second unbind throws. The constructor is marked for
 * the UI thread and must finish before the activity reads any bound field.
 */
package com.bellevo.cola.module.lala.activity;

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
import com.bellevo.cola.widget.cycle.ImageCycleView1;

/**
 * 个人资料_卡片
 */
public class PersonalCardActivity_ViewBinding<T extends PersonalCardActivity> implements Unbinder {
  /**
   * The activity being bound; assigned in the constructor and nulled as the last step of unbind,
   * and that null is what marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each of these seven fields holds one view that got a click listener in the constructor, so
   * unbind can later detach the listener from that exact view.
   */
  private View view2131755227;
  private View view2131755341;
  private View view2131755201;
  private View view2131755340;
  private View view2131755335;
  private View view2131755339;
  private View view2131755336;

  /**
   * source is the root view searched for every id. A missing id or a view of the wrong type makes
   * the lookup fail during construction, naming the field in the message, instead of leaving a
   * null field for later code to trip on.
   */
  @UiThread
  public PersonalCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch reference for views that need both a field and a listener, or a listener
    // only.
    View view;
    // Looks up the view and casts it to the declared type in one step; the quoted text names the
    // target field, so a failed lookup reports which field it was.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.sub_image_view, "field 'mAdView'", ImageCycleView1.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Fetched first as a plain View so the same reference can be cast into the field, kept for
    // unbind and given the listener; the message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    view2131755227 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All seven listeners call the same target.onClick, and the tapped view passed in is the
        // only thing that tells the sources apart.
        target.onClick(p0);
      }
    });
    // Second edit icon, wired exactly like the first: field assignment, a kept reference and a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_edit1, "field 'mIvEdit1' and method 'onClick'");
    target.mIvEdit1 = Utils.castView(view, R.id.iv_edit1, "field 'mIvEdit1'", ImageView.class);
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound to fields only and get no listener, so unbind only needs to
    // null them.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivSuperLike = Utils.findRequiredViewAsType(source, R.id.iv_super_like, "field 'ivSuperLike'", ImageView.class);
    target.ivSuperLike1 = Utils.findRequiredViewAsType(source, R.id.iv_super_like1, "field 'ivSuperLike1'", ImageView.class);
    target.mRlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'mRlPlayer'", RelativeLayout.class);
    target.mTvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mTvPlayer'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlConstellation = Utils.findRequiredViewAsType(source, R.id.ll_constellation, "field 'mLlConstellation'", LinearLayout.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    // Common-interest block: a container row, a relative row, the count text and a flow layout for
    // the interest tags.
    target.mLlCommonInterest = Utils.findRequiredViewAsType(source, R.id.ll_commonInterest, "field 'mLlCommonInterest'", LinearLayout.class);
    target.mRlCommonInterest = Utils.findRequiredViewAsType(source, R.id.rl_common_interest, "field 'mRlCommonInterest'", RelativeLayout.class);
    target.mTvInterestNum = Utils.findRequiredViewAsType(source, R.id.tv_interestNum, "field 'mTvInterestNum'", TextView.class);
    target.mFlCommonInterest = Utils.findRequiredViewAsType(source, R.id.flowLayout_commonInterest, "field 'mFlCommonInterest'", FlowLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    // Personal-data rows come in pairs, with a LinearLayout container and the TextView inside it
    // for each detail.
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
    // Label and interest section; each interest category pairs a RelativeLayout row with a
    // FlowLayout for its items.
    target.mLlMyLabel = Utils.findRequiredViewAsType(source, R.id.ll_myLabel, "field 'mLlMyLabel'", LinearLayout.class);
    target.mFlMyLabel = Utils.findRequiredViewAsType(source, R.id.flowLayout_myLabel, "field 'mFlMyLabel'", FlowLayout.class);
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
    // One text view per interest category, bound separately from the category rows above.
    target.mTvExercise = Utils.findRequiredViewAsType(source, R.id.tv_view_exercise, "field 'mTvExercise'", TextView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_view_music, "field 'mTvMusic'", TextView.class);
    target.mTvFood = Utils.findRequiredViewAsType(source, R.id.tv_view_food, "field 'mTvFood'", TextView.class);
    target.mTvMovie = Utils.findRequiredViewAsType(source, R.id.tv_view_movie, "field 'mTvMovie'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_view_book, "field 'mTvBook'", TextView.class);
    target.mLlQuestionAndAnswer = Utils.findRequiredViewAsType(source, R.id.ll_questionAndAnswer, "field 'mLlQuestionAndAnswer'", LinearLayout.class);
    // The question-and-answer list uses the app's ListViewForScrollView type, and the lookup fails
    // if the view in the layout is any other type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewForScrollView.class);
    target.mTvViewPro = Utils.findRequiredViewAsType(source, R.id.tv_view_problem, "field 'mTvViewPro'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // Listener-only bindings start here: these views get no field on the activity, so the private
    // field kept here is the only reference unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131755201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
    view2131755340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Left and right controls share onClick with the back buttons rather than having their own
    // handlers.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view2131755339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The super-like container is the clickable view, while ivSuperLike and ivSuperLike1 above are
    // bound to fields only and get no listener.
    view = Utils.findRequiredView(source, R.id.rl_super_like, "method 'onClick'");
    view2131755336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind has to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the check so the rest of the method works on one reference even
    // though the field is cleared at the end.
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails fast here instead of hitting
    // null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned on the activity, so those views can no longer be
    // reached through the target after unbinding.
    target.imageView = null;
    target.mAdView = null;
    target.mainView = null;
    target.scrollView = null;
    target.iv_bg = null;
    target.mRlHead = null;
    target.llContent = null;
    target.mIvEdit = null;
    target.mIvEdit1 = null;
    target.mTvName = null;
    target.mTvTitle = null;
    target.ivSuperLike = null;
    target.ivSuperLike1 = null;
    target.mRlPlayer = null;
    target.mTvPlayer = null;
    target.mTvAge = null;
    target.mLlConstellation = null;
    target.mTvConstellation = null;
    target.mLlCommonInterest = null;
    target.mRlCommonInterest = null;
    target.mTvInterestNum = null;
    target.mFlCommonInterest = null;
    target.mTvDistance = null;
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
    target.mLlMyLabel = null;
    target.mFlMyLabel = null;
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
    target.mTvViewPro = null;
    target.rl_content = null;

    // Each kept view has its listener removed before the reference is dropped, so later taps on
    // those views no longer call onClick on the activity.
    view2131755227.setOnClickListener(null);
    view2131755227 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
    view2131755201.setOnClickListener(null);
    view2131755201 = null;
    view2131755340.setOnClickListener(null);
    view2131755340 = null;
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
    view2131755339.setOnClickListener(null);
    view2131755339 = null;
    view2131755336.setOnClickListener(null);
    view2131755336 = null;

    // Cleared last; this null is what the check above looks for when unbind is called again.
    this.target = null;
  }
}
