/*
 * Shows the stored avatar and nickname from SPHelper, once as a circle and once blurred as a large
 * backdrop, and sends taps on the menu rows to other screens. Views are bound in onCreateView and
 * unbound in onDestroyView. initAvatar reloads both images and the name on every onResume and
 * whenever an event tagged updateNickName is delivered, so edits made elsewhere show when the user
 * returns. Each handled tap first checks the network, and shows a toast instead of navigating when
 * it is down.
 */
package com.bellevo.cola.module.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseFragment;
import com.bellevo.cola.module.friend.WebActivity;
import com.bellevo.cola.module.personal.activity.FeedBackActivity;
import com.bellevo.cola.module.personal.activity.PersonalInfoActivity;
import com.bellevo.cola.module.setting.SettingActivity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.NetworkUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.ShareDialog;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalCenterFragment extends BaseFragment {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar_big)
    ImageView mIvBigAvatar;

    @BindView(R.id.rl_edit)
    RelativeLayout mRlEdit;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_feedback)
    LinearLayout mLlFeedBack;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;

    /**
     * Root view inflated in onCreateView and handed back to the framework.
     */
    private View mContentView;
    /**
     * Cached in onCreateView; initAvatar reads the avatar URL and nickname from it.
     */
    private SPHelper mSPHelper;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.layout_fragment_personal, container, false);
        // Binding before the return makes the @BindView fields usable by the time onResume calls
        // initAvatar.
        mUnbinder = ButterKnife.bind(this, mContentView);
        mSPHelper = SPHelper.getInstence(getContext());
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields stay unusable until the next onCreateView binds them
        // again.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, not once, so a changed avatar or name shows after coming back
        // from another screen.
        initAvatar();
    }

    private void initAvatar() {
        ImageLoad.getInstance().LoadCircleImage(getContext(), mSPHelper.getAvatarUrl(), mIvAvatar);
        mTvName.setText(mSPHelper.getNickName());
        // Blur strength passed to BlurTransformation for the backdrop copy of the avatar; a larger
        // value gives a stronger blur.
        int radius = 10;
        Glide.with(getActivity()).load(mSPHelper.getAvatarUrl())
                .bitmapTransform(new BlurTransformation(getActivity(),radius)).into(mIvBigAvatar);
    }

    /**
     * Arguments are an empty Bundle; the fragment reads all its data from SPHelper instead.
     */
    public static PersonalCenterFragment newInstance() {
        Bundle args = new Bundle();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.rl_edit,R.id.ll_setting,R.id.ll_help,R.id.ll_feedback,R.id.ll_share})
    public void onClick(View view){
        // Checked once before dispatch, so every listed row is blocked while offline; an id with
        // no case below does nothing.
        if(NetworkUtils.isConnected(getActivity())) {
            switch (view.getId()) {
                case R.id.rl_edit:
                    PersonalInfoActivity.start(getContext());
                    break;
                case R.id.ll_setting:
                    SettingActivity.start(getContext());
                    break;
                case R.id.ll_help:
                    WebActivity.startWebActivity(getContext(),"新手帮助","http://help.example");
                    break;
                case R.id.ll_feedback:
                    FeedBackActivity.start(getContext());
                    break;
                case R.id.ll_share:
                    showShare();
                    break;
            }
        } else{
            ToastUtil.show("网络中断，请检查网络");
        }
    }

    /**
     * The String payload is ignored; any event with this tag, delivered on the main thread,
     * triggers a full reload.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "updateNickName")
    public void onEvent(String type) {
        initAvatar();
    }

    /**
     * A new dialog is built on each tap rather than reused.
     */
    private void showShare() {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.show();
    }
}
