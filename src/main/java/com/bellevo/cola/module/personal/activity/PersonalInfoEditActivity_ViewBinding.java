/*
 * Connects an already inflated layout to a PersonalInfoEditActivity: each view is looked up by
 * resource id under a source view, type-checked and stored in a field of the activity, and
 * eighteen of them get a click listener that forwards to the activity's single onClick method. The
 * constructor does all lookups and wiring in one pass, and it either finishes or throws before any
 * field is left half set. unbind undoes the work in reverse: it nulls the activity's view fields,
 * detaches each listener and drops the references held here, then clears target. Construction must
 * come before unbind, and unbind may succeed only once, because the cleared target is what the
 * guard checks.
 */
package com.bellevo.cola.module.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellevo.cola.R;
import com.bellevo.cola.view.AlbumView;
import com.bellevo.cola.widget.FlowLayout;
import com.bellevo.cola.widget.ListViewForScrollView;

/**
 * The type parameter accepts PersonalInfoEditActivity or any subclass while keeping target typed
 * as the exact class passed in, so the constructor can write that class's view fields directly.
 */
public class PersonalInfoEditActivity_ViewBinding<T extends PersonalInfoEditActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind finishes; unbind sets it to null last and treats a
   * null value as proof that the bindings were already cleared.
   */
  protected T target;

  /**
   * This field and the seventeen that follow keep each clickable view so unbind can remove its
   * listener without going back through the activity's fields, which unbind nulls first; each is
   * set once in the constructor and cleared once in unbind.
   */
  private View ivBackView;

  private View tvFinishView;

  private View rlNameView;

  private View llMyLabelView;

  private View llIndustryView;

  private View llWorkDomainView;

  private View llCompanyView;

  private View llBeFromView;

  private View llHauntAboutView;

  private View llSignatureView;

  private View rlExerciseView;

  private View rlMusicView;

  private View rlFoodView;

  private View rlMovieView;

  private View rlBookView;

  private View rlAddressView;

  private View llAddProblemView;

  /**
   * Unlike the other kept views, ll_myChat has no matching activity field, so this reference is
   * the only handle unbind has for detaching its listener.
   */
  private View llMyChatView;

  /**
   * Every lookup searches source, not the activity, so source must be the root of the inflated
   * layout holding all of these ids; a missing id or a view of the wrong class stops construction
   * with an exception whose message includes the description string, and in that case no binding
   * object is ever returned.
   */
  @UiThread
  public PersonalInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it keeps the untyped result of the lookup
    // so the same reference can be cast into the activity field, stored here and given a listener.
    View view;
    // The description text serves only in the exception message if the id is missing; it names
    // both the field and the method so the message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it; if the layout puts
    // some other widget at this id, binding fails here instead of at first use in the activity.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any such
    // listener until it re-enables itself on a later main-thread message, so a fast double tap on
    // the back button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick, so the activity must tell the
        // views apart by the id of p0; adding a clickable view means handling its id there as
        // well.
        target.onClick(p0);
      }
    });
    // Views that take no click are found and cast in one call and are not kept here, since unbind
    // only needs to null the activity's field for them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // AlbumView is a class from the app's own view package, and the cast requires the layout
    // element at this id to be that class or a subclass of it.
    target.mAlbumView = Utils.findRequiredViewAsType(source, R.id.albumView, "field 'mAlbumView'", AlbumView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'mGridLayout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onClick'");
    target.mRlName = Utils.castView(view, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The ImageViews bound from here down to mIvAddress have no listener; each id must still exist
    // in the layout, because every lookup in this constructor is a required one.
    target.mIvMyLabelArrow = Utils.findRequiredViewAsType(source, R.id.iv_my_label_arrow, "field 'mIvMyLabelArrow'", ImageView.class);
    target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.iv_constellation, "field 'mIvConstellation'", ImageView.class);
    target.mIvIndustry = Utils.findRequiredViewAsType(source, R.id.iv_industry, "field 'mIvIndustry'", ImageView.class);
    target.mIvWorkDomain = Utils.findRequiredViewAsType(source, R.id.iv_work_domain, "field 'mIvWorkDomain'", ImageView.class);
    target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
    target.mIvBeFrom = Utils.findRequiredViewAsType(source, R.id.iv_be_from, "field 'mIvBeFrom'", ImageView.class);
    target.mIvHauntAbout = Utils.findRequiredViewAsType(source, R.id.iv_haunt_about, "field 'mIvHauntAbout'", ImageView.class);
    target.mIvPersonalSignature = Utils.findRequiredViewAsType(source, R.id.iv_personalized_signature, "field 'mIvPersonalSignature'", ImageView.class);
    target.mIvMyChat = Utils.findRequiredViewAsType(source, R.id.iv_myChat, "field 'mIvMyChat'", ImageView.class);
    target.mIvExercise = Utils.findRequiredViewAsType(source, R.id.iv_exercise, "field 'mIvExercise'", ImageView.class);
    target.mIvMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'mIvMusic'", ImageView.class);
    target.mIvFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'mIvFood'", ImageView.class);
    target.mIvMovie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'mIvMovie'", ImageView.class);
    target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", ImageView.class);
    target.mIvAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mIvAddress'", ImageView.class);
    // The row wrapping the label area is clickable, while the FlowLayout and tips text bound just
    // after it are display-only, so taps inside the row reach onClick with the row's own view as
    // p0, as long as no child consumes the click first.
    view = Utils.findRequiredView(source, R.id.ll_myLabel, "field 'mLlMyLabel' and method 'onClick'");
    target.mLlMyLabel = Utils.castView(view, R.id.ll_myLabel, "field 'mLlMyLabel'", LinearLayout.class);
    llMyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlMyLabel = Utils.findRequiredViewAsType(source, R.id.flowLayout_myLabel, "field 'mFlMyLabel'", FlowLayout.class);
    target.mTvMyLabelTips = Utils.findRequiredViewAsType(source, R.id.tv_myLabel_tips, "field 'mTvMyLabelTips'", TextView.class);
    // ivLable is bound from R.id.iv_label; the field name and the id spell the word differently,
    // so a search for one will not find the other.
    target.ivLable = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLable'", ImageView.class);
    // The constellation row is bound as a LinearLayout but gets no listener, unlike the industry,
    // work domain, company, be-from, haunt and signature rows that follow it.
    target.mLlConstellationPersonal = Utils.findRequiredViewAsType(source, R.id.ll_constellation_personalData, "field 'mLlConstellationPersonal'", LinearLayout.class);
    target.mTvConstellationPersonal = Utils.findRequiredViewAsType(source, R.id.tv_constellation_personalData, "field 'mTvConstellationPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_industry, "field 'mLlIndustry' and method 'onClick'");
    target.mLlIndustry = Utils.castView(view, R.id.ll_industry, "field 'mLlIndustry'", LinearLayout.class);
    llIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvIndustryPersonal = Utils.findRequiredViewAsType(source, R.id.tv_industry_personalData, "field 'mTvIndustryPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work_domain, "field 'mLlWorkDomain' and method 'onClick'");
    target.mLlWorkDomain = Utils.castView(view, R.id.ll_work_domain, "field 'mLlWorkDomain'", LinearLayout.class);
    llWorkDomainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWorkDomainPersonal = Utils.findRequiredViewAsType(source, R.id.tv_workDomain_personalData, "field 'mTvWorkDomainPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'mLlCompany' and method 'onClick'");
    target.mLlCompany = Utils.castView(view, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompanyPersonal = Utils.findRequiredViewAsType(source, R.id.tv_company_personalData, "field 'mTvCompanyPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_be_from, "field 'mLlBeFrom' and method 'onClick'");
    target.mLlBeFrom = Utils.castView(view, R.id.ll_be_from, "field 'mLlBeFrom'", LinearLayout.class);
    llBeFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBeFromPersonal = Utils.findRequiredViewAsType(source, R.id.tv_beFrom_personalData, "field 'mTvBeFromPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_haunt_about, "field 'mLlHauntAbout' and method 'onClick'");
    target.mLlHauntAbout = Utils.castView(view, R.id.ll_haunt_about, "field 'mLlHauntAbout'", LinearLayout.class);
    llHauntAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHauntAboutPersonal = Utils.findRequiredViewAsType(source, R.id.tv_hauntAbout_personalData, "field 'mTvHauntAboutPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personalized_signature, "field 'mLlSignature' and method 'onClick'");
    target.mLlSignature = Utils.castView(view, R.id.ll_personalized_signature, "field 'mLlSignature'", LinearLayout.class);
    llSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSignaturePersonal = Utils.findRequiredViewAsType(source, R.id.tv_signature_personalData, "field 'mTvSignaturePersonal'", TextView.class);
    // Although these six fields are named as views, the cast checks for TextView, so the layout
    // elements at these ids must be TextView or a subclass of it, or binding fails.
    target.mViewConstellation = Utils.findRequiredViewAsType(source, R.id.view_constellation, "field 'mViewConstellation'", TextView.class);
    target.mViewIndustry = Utils.findRequiredViewAsType(source, R.id.view_industry, "field 'mViewIndustry'", TextView.class);
    target.mViewWorkDomain = Utils.findRequiredViewAsType(source, R.id.view_workDomain, "field 'mViewWorkDomain'", TextView.class);
    target.mViewCompany = Utils.findRequiredViewAsType(source, R.id.view_company, "field 'mViewCompany'", TextView.class);
    target.mViewBeFrom = Utils.findRequiredViewAsType(source, R.id.view_beFrom, "field 'mViewBeFrom'", TextView.class);
    target.mViewHauntAbout = Utils.findRequiredViewAsType(source, R.id.view_hauntAbout, "field 'mViewHauntAbout'", TextView.class);
    target.mLlSocialAccount = Utils.findRequiredViewAsType(source, R.id.ll_socialAccount, "field 'mLlSocialAccount'", LinearLayout.class);
    target.mTvMyChat = Utils.findRequiredViewAsType(source, R.id.tv_myChat, "field 'mTvMyChat'", TextView.class);
    target.mLlMyInterest = Utils.findRequiredViewAsType(source, R.id.ll_myInterest, "field 'mLlMyInterest'", LinearLayout.class);
    // Each interest section from exercise to address follows the same pattern: a clickable
    // RelativeLayout header, then a display-only FlowLayout bound right after it.
    view = Utils.findRequiredView(source, R.id.rl_exercise, "field 'mRlExercise' and method 'onClick'");
    target.mRlExercise = Utils.castView(view, R.id.rl_exercise, "field 'mRlExercise'", RelativeLayout.class);
    rlExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutExercise = Utils.findRequiredViewAsType(source, R.id.flowLayout_exercise, "field 'mFlowLayoutExercise'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_music, "field 'mRlMusic' and method 'onClick'");
    target.mRlMusic = Utils.castView(view, R.id.rl_music, "field 'mRlMusic'", RelativeLayout.class);
    rlMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutMusic = Utils.findRequiredViewAsType(source, R.id.flowLayout_music, "field 'mFlowLayoutMusic'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_food, "field 'mRlFood' and method 'onClick'");
    target.mRlFood = Utils.castView(view, R.id.rl_food, "field 'mRlFood'", RelativeLayout.class);
    rlFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutFood = Utils.findRequiredViewAsType(source, R.id.flowLayout_food, "field 'mFlowLayoutFood'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_movie, "field 'mRlMovie' and method 'onClick'");
    target.mRlMovie = Utils.castView(view, R.id.rl_movie, "field 'mRlMovie'", RelativeLayout.class);
    rlMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutMovie = Utils.findRequiredViewAsType(source, R.id.flowLayout_movie, "field 'mFlowLayoutMovie'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_book, "field 'mRlBook' and method 'onClick'");
    target.mRlBook = Utils.castView(view, R.id.rl_book, "field 'mRlBook'", RelativeLayout.class);
    rlBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutBook = Utils.findRequiredViewAsType(source, R.id.flowLayout_book, "field 'mFlowLayoutBook'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onClick'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlowLayoutAddress = Utils.findRequiredViewAsType(source, R.id.flowLayout_address, "field 'mFlowLayoutAddress'", FlowLayout.class);
    target.mTvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'mTvExercise'", TextView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mTvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'mTvFood'", TextView.class);
    target.mTvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'mTvMovie'", TextView.class);
    target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlQuestionAndAnswer = Utils.findRequiredViewAsType(source, R.id.ll_questionAndAnswer, "field 'mLlQuestionAndAnswer'", LinearLayout.class);
    // ListViewForScrollView is an app widget type; the cast requires the element at R.id.listView
    // to be exactly that class or a subclass, not a plain ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewForScrollView.class);
    target.mTvViewPro = Utils.findRequiredViewAsType(source, R.id.tv_view_problem, "field 'mTvViewPro'", TextView.class);
    // The add-problem row is the only clickable view in the question-and-answer block; the list
    // and tv_view_problem bound above it get no listener here.
    view = Utils.findRequiredView(source, R.id.ll_add_problem, "field 'mLlAddProblem' and method 'onClick'");
    target.mLlAddProblem = Utils.castView(view, R.id.ll_add_problem, "field 'mLlAddProblem'", LinearLayout.class);
    llAddProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven icon ImageViews are display-only and bound after the clickable rows; they are
    // nulled near the end of unbind's field block.
    target.ivIconExercise = Utils.findRequiredViewAsType(source, R.id.iv_icon_exercise, "field 'ivIconExercise'", ImageView.class);
    target.ivIconMusic = Utils.findRequiredViewAsType(source, R.id.iv_icon_music, "field 'ivIconMusic'", ImageView.class);
    target.ivIconFood = Utils.findRequiredViewAsType(source, R.id.iv_icon_food, "field 'ivIconFood'", ImageView.class);
    target.ivIconMovie = Utils.findRequiredViewAsType(source, R.id.iv_icon_movie, "field 'ivIconMovie'", ImageView.class);
    target.ivIconBook = Utils.findRequiredViewAsType(source, R.id.iv_icon_book, "field 'ivIconBook'", ImageView.class);
    target.ivIconAddress = Utils.findRequiredViewAsType(source, R.id.iv_icon_address, "field 'ivIconAddress'", ImageView.class);
    target.ivIconWhat = Utils.findRequiredViewAsType(source, R.id.iv_icon_what, "field 'ivIconWhat'", ImageView.class);
    // Bound for its click alone: the description names no field, and no activity field is written,
    // so this view can only be reached through llMyChatView.
    view = Utils.findRequiredView(source, R.id.ll_myChat, "method 'onClick'");
    llMyChatView = view;
    // This listener captures target like the others, so the view keeps a reference to the activity
    // until unbind passes null to setOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind has to call this version, or the activity's
   * fields and the listeners here stay attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the guard test the field once and keeps the remaining statements working
    // on the same reference.
    T target = this.target;
    // A second call finds target already null and throws, which also shows that every kept view
    // reference below is non-null whenever the guard passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields means code that runs after unbind gets a NullPointerException
    // instead of working on views that may no longer be on screen; each field the constructor
    // assigned is cleared here.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvFinish = null;
    target.mAlbumView = null;
    target.mGridLayout = null;
    target.mRlName = null;
    target.mTvName = null;
    target.mIvMyLabelArrow = null;
    target.mIvConstellation = null;
    target.mIvIndustry = null;
    target.mIvWorkDomain = null;
    target.mIvCompany = null;
    target.mIvBeFrom = null;
    target.mIvHauntAbout = null;
    target.mIvPersonalSignature = null;
    target.mIvMyChat = null;
    target.mIvExercise = null;
    target.mIvMusic = null;
    target.mIvFood = null;
    target.mIvMovie = null;
    target.mIvBook = null;
    target.mIvAddress = null;
    target.mLlMyLabel = null;
    target.mFlMyLabel = null;
    target.mTvMyLabelTips = null;
    target.ivLable = null;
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
    target.mTvAddress = null;
    target.mLlQuestionAndAnswer = null;
    target.mListView = null;
    target.mTvViewPro = null;
    target.mLlAddProblem = null;
    target.ivIconExercise = null;
    target.ivIconMusic = null;
    target.ivIconFood = null;
    target.ivIconMovie = null;
    target.ivIconBook = null;
    target.ivIconAddress = null;
    target.ivIconWhat = null;

    // Removing each listener cuts the link from the view to the captured activity, because every
    // anonymous listener holds target; dropping the stored reference afterward releases this
    // binding's own hold on the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    llMyLabelView.setOnClickListener(null);
    llMyLabelView = null;
    llIndustryView.setOnClickListener(null);
    llIndustryView = null;
    llWorkDomainView.setOnClickListener(null);
    llWorkDomainView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    llBeFromView.setOnClickListener(null);
    llBeFromView = null;
    llHauntAboutView.setOnClickListener(null);
    llHauntAboutView = null;
    llSignatureView.setOnClickListener(null);
    llSignatureView = null;
    rlExerciseView.setOnClickListener(null);
    rlExerciseView = null;
    rlMusicView.setOnClickListener(null);
    rlMusicView = null;
    rlFoodView.setOnClickListener(null);
    rlFoodView = null;
    rlMovieView.setOnClickListener(null);
    rlMovieView = null;
    rlBookView.setOnClickListener(null);
    rlBookView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    // The add-problem and my-chat views are detached last, in the same order the constructor
    // attached them, so the eighteen kept fields all end up null.
    llAddProblemView.setOnClickListener(null);
    llAddProblemView = null;
    llMyChatView.setOnClickListener(null);
    llMyChatView = null;

    // target is cleared only after all other work, so if a detach step above throws, target stays
    // set and the guard does not yet report the bindings as cleared.
    this.target = null;
  }
}
