/*
 * Binds the views of a PersonalDetailsActivity layout to fields on that activity and routes their
 * clicks to it, using ButterKnife's Utils lookup helpers. The constructor finds each view by
 * resource id inside the source view, casts it to the field's declared type and assigns it to the
 * target. Five clickable views also get a debouncing listener that forwards to the target's single
 * onClick method. This object keeps its own references to those five views so that unbind can
 * detach the listeners later. unbind clears every field set here, and a second call throws.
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
import com.bellevo.cola.widget.cycle.ImageCycleView;

/**
 * The type parameter lets the same binding serve PersonalDetailsActivity or any subclass of it,
 * with the target field typed to that subclass.
 */
public class PersonalDetailsActivity_ViewBinding<T extends PersonalDetailsActivity>
        implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; unbind relies on that null to detect
     * a repeated call.
     */
    protected T target;

    /**
     * The five fields below hold the clickable views so unbind can remove their listeners. The
     * listeners capture the target, so each listened view would otherwise keep the activity
     * reachable.
     */
    private View ivBackView;
    private View ivEditView;
    private View ivEdit1View;
    private View llFriendView;
    /**
     * iv_back1 has no field on the activity, so this reference is the only handle for clearing its
     * listener.
     */
    private View ivBack1View;

    /**
     * Must run on the main thread, after the activity's layout is in place under source. Every id
     * looked up here must exist in that layout with a compatible class. A missing or mistyped view
     * makes the lookup throw with a message built from the description string, and the binding is
     * never returned.
     */
    @UiThread
    public PersonalDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description is not used for lookup; it only names the field and method in the
        // error if the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // castView reuses the view just found instead of searching again, and checks that it
        // really is an ImageView.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores further debounced clicks until the main
        // thread re-enables them, so a quick double tap delivers one onClick rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick and pass the clicked view, so the
                // activity must tell them apart, for example by the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
        target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit1, "field 'mIvEdit1' and method 'onClick'");
        target.mIvEdit1 = Utils.castView(view, R.id.iv_edit1, "field 'mIvEdit1'", ImageView.class);
        ivEdit1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here most views are bound without listeners. findRequiredViewAsType does the lookup
        // and the type check in one call and assigns the view only to the activity's field.
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.banner_default, "field 'mAdView'", ImageCycleView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        target.mRlPlayer = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'mRlPlayer'", RelativeLayout.class);
        target.mTvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mTvPlayer'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mLlConstellation = Utils.findRequiredViewAsType(source, R.id.ll_constellation, "field 'mLlConstellation'", LinearLayout.class);
        target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
        target.mRlCommonInterest = Utils.findRequiredViewAsType(source, R.id.rl_common_interest, "field 'mRlCommonInterest'", RelativeLayout.class);
        target.mTvInterestNum = Utils.findRequiredViewAsType(source, R.id.tv_interestNum, "field 'mTvInterestNum'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mLlCommonInterest = Utils.findRequiredViewAsType(source, R.id.ll_commonInterest, "field 'mLlCommonInterest'", LinearLayout.class);
        target.mFlCommonInterest = Utils.findRequiredViewAsType(source, R.id.flowLayout_commonInterest, "field 'mFlCommonInterest'", FlowLayout.class);
        target.mLlMyLabel = Utils.findRequiredViewAsType(source, R.id.ll_myLabel, "field 'mLlMyLabel'", LinearLayout.class);
        target.mFlMyLabel = Utils.findRequiredViewAsType(source, R.id.flowLayout_myLabel, "field 'mFlMyLabel'", FlowLayout.class);
        // The personal-data section pairs each LinearLayout row with the TextView that shows its
        // value. Both must exist in the layout even if the activity later hides a row.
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
        // These view_ ids are bound as TextView. The layout elements must therefore be TextView or
        // a subclass, or the cast check fails when binding.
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
        // Each interest category follows the same pattern: a RelativeLayout container plus a
        // FlowLayout for its items. A category's label TextView is bound further down, at the
        // tv_view_ ids, and the address category has no such label.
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
        // The layout must declare the custom ListViewForScrollView class or a subclass; a plain
        // ListView under this id would fail the type check.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewForScrollView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        // ll_friend is both stored on the activity and made clickable, the same way as the back
        // and edit images above.
        view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onClick'");
        target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
        llFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The scroll view is bound as ObservableScrollView, so the layout must use that class for
        // scroll_view.
        target.sv = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'sv'", ObservableScrollView.class);
        target.ivSuperLike = Utils.findRequiredViewAsType(source, R.id.iv_super_like, "field 'ivSuperLike'", ImageView.class);
        // iv_back1 only gets a click listener, so the description names just the method; the
        // activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onClick'");
        ivBack1View = view;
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
        // Reads the target into a local variable so the null check and every clearing step below
        // act on the same reference.
        T target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field assigned in the constructor, in the same order. After this the
        // activity holds no references to its views, and any later use of them will hit a
        // NullPointerException.
        target.mIvBack = null;
        target.mIvEdit = null;
        target.mIvEdit1 = null;
        target.mAdView = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mRlHead = null;
        target.mRlPlayer = null;
        target.mTvPlayer = null;
        target.mTvAge = null;
        target.mLlConstellation = null;
        target.mTvConstellation = null;
        target.mRlCommonInterest = null;
        target.mTvInterestNum = null;
        target.mTvDistance = null;
        target.mLlCommonInterest = null;
        target.mFlCommonInterest = null;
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
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.iv_bg = null;
        target.llFriend = null;
        target.sv = null;
        target.ivSuperLike = null;

        // These references cannot be null on the first call, because the constructor either set
        // all five or threw before the binding existed. Removing each listener breaks the chain
        // from view to listener to activity before the local reference is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        ivEdit1View.setOnClickListener(null);
        ivEdit1View = null;
        llFriendView.setOnClickListener(null);
        llFriendView = null;
        ivBack1View.setOnClickListener(null);
        ivBack1View = null;

        // Setting target to null marks the binding as cleared, which the check at the top of
        // unbind relies on.
        this.target = null;
    }
}
