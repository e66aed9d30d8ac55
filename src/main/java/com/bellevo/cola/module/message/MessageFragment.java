/*
 * Hosts two pages, a conversation list at index 0 and FriendFragment at index 1, under a
 * MagicIndicator tab bar driven by a FragmentContainerHelper instead of a ViewPager. Clicking a
 * title updates the indicator and calls switchPages, which hides the other pages and shows or adds
 * the chosen one. initView must build mFragments before any switchPages call, since that method
 * indexes the list. The two badge dots follow EventBus events: CountChanged sets the chat dot from
 * its count, while CountFriend and refreshFriend recount saved new-match rows for the current
 * user.
 */
package com.bellevo.cola.module.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bellevo.cola.ColaApplication;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseFragment;
import com.bellevo.cola.db.NewMatchUserDao;
import com.bellevo.cola.util.AppUtil;
import com.bellevo.cola.util.SPHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Two tabs, a Rong conversation list and FriendFragment, are swapped by hide/show in
 * R.id.conversationList. chatDot and matchDot are the badge dots for the two tabs.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Titles in tab order; index i here selects mFragments.get(i), so the order must match
     * initRongFragment.
     */
    private final static String[] CHANNELS = new String[]{"聊天消息", "所有配对"};
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Keeps the indicator's selected tab in step with the page shown by switchPages.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    /**
     * 首次可见时是否还需切换到第一页
     */
    boolean firstSwitch=true;
    @BindView(R.id.view1)
    View chatDot;
    @BindView(R.id.view2)
    View matchDot;
    @BindView(R.id.ll_friend)
    LinearLayout mLlFriend;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    private View mContentView;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContentView = inflater.inflate(R.layout.layout_fragment_message, container, false);
        unbinder = ButterKnife.bind(this, mContentView);
        firstSwitch=true;
        initView();
        // Sets the match dot right after binding; the argument is ignored.
        onCountFriend(0);
        return mContentView;
    }

    @Subscriber(mode = ThreadMode.MAIN,tag="CountChanged")
    public void onCountChanged(int count){
        // Events can arrive after onDestroyView has unbound the views, which leaves chatDot and
        // matchDot null.
        if(chatDot == null)
            return;
        if(count > 0 ){
            chatDot.setVisibility(View.VISIBLE);
        }else {
            chatDot.setVisibility(View.GONE);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN,tag="refreshFriend")
    public void refreshFriend(String token){
        // FriendFragment also handles this tag to remove the match; here only the dot is
        // recounted.
        onCountFriend(0);
    }

    @Subscriber(mode = ThreadMode.MAIN,tag="CountFriend")
    public void onCountFriend(int count){
        // Same unbound-view guard as onCountChanged, for matchDot.
        if(matchDot == null)
            return;
        // Counts NewMatchUser rows whose Token equals the stored user token, e.g. 3 rows shows the
        // dot and 0 hides it; the count parameter is not used.
        long newMatchCount = ColaApplication.context.getDaoSession().getNewMatchUserDao().queryBuilder().where(NewMatchUserDao.Properties.Token.eq(SPHelper.getInstence(getActivity()).getToken())).count();
        if(newMatchCount > 0 ){
            matchDot.setVisibility(View.VISIBLE);
        }else {
            matchDot.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initRongFragment();
        initMagicIndicator1();

        // Marks tab 0 selected without a smooth transition before page 0 is shown, so indicator
        // and page agree at start.
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);
    }

    private void initMagicIndicator1() {
        MagicIndicator magicIndicator = (MagicIndicator) mContentView.findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                // Each title takes half the screen width, so the two titles fill the bar, e.g.
                // 1080 pixels gives 540 each.
                simplePagerTitleView.setWidth(AppUtil.getWidth(getActivity()) / 2);
                simplePagerTitleView.setTextSize(15);

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));

                simplePagerTitleView.setText(CHANNELS[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });
                // The title is wrapped in a badge container, though no badge is set on it here.
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The middle divider reports zero width, so it adds no space between the two half-width
        // titles.
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return 0;
            }
        });


        // Attaching lets later handlePageSelected calls move this indicator.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs once per view. It reselects page 0 the first time this fragment becomes visible.
        // Before the view exists there are no pages yet; onCreateView then shows page 0 itself.
        if(isVisibleToUser &&firstSwitch && getView() != null){
            firstSwitch=false;
            switchPages(0);
        }
    }

    public static MessageFragment newInstance(){
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRongFragment() {
        // A rebuilt view gets new pages; the old ones lived in the destroyed container.
        mFragments.clear();
        MyConversationListFragment fragment = MyConversationListFragment.newInstance();
        FriendFragment friendFragment = FriendFragment.newInstance();
        mFragments.add(fragment);
        mFragments.add(friendFragment);
    }

    private void switchPages(int index) {
        // Pages are added through the activity's support FragmentManager, not a child manager of
        // this fragment.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        int count = mFragments.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            // Pages are added only when first selected, so one never shown yet has nothing to
            // hide.
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Example: the first switch to index 1 hides the conversation list and adds FriendFragment
        // into R.id.conversationList; later switches just show it again.
        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.conversationList, fragment);
        }
        // Unlike commit(), this does not throw if the activity has already saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is what the null checks in the event
        // handlers guard against.
        unbinder.unbind();
    }
}
