/*
 * Shows the current user's matches in a list: getAllMateUser fetches them through CarApi with the
 * stored user token, fills the adapter, and shows ivBg as a placeholder whenever there is nothing
 * to list. Tapping a row opens a private RongIM conversation and long-pressing opens
 * MateCancelDialog for that match. EventBus handlers tagged toShowMatchDialog and reToLoad
 * refetch, refreshFriend drops one match by token, and CountFriend redraws the rows. A successful
 * load posts CountFriend itself, which is also what MessageFragment listens to for its match
 * badge.
 */
package com.bellevo.cola.module.message;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bellevo.cola.R;
import com.bellevo.cola.adapter.FriendFragmentAdapter;
import com.bellevo.cola.base.BaseFragment;
import com.bellevo.cola.entity.UserMatchEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.CarApi;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.widget.MateCancelDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment {


    @BindView(R.id.listView)
    ListView listView;
    /**
     * Placeholder image, visible only when the list has no matches to show.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    Unbinder unbinder;
    FriendFragmentAdapter mAdapter;
    /**
     * Created on the first long press and reused for later ones.
     */
    MateCancelDialog mateCancelDialog;

    public FriendFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fragment_friend, container, false);
        // Views must be bound before initView, which uses listView, and before the load callbacks
        // touch ivBg.
        unbinder = ButterKnife.bind(this,view);
        initView();
        getAllMateUser();
        return view;
    }

    public static FriendFragment newInstance(){
        Bundle args = new Bundle();
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The count is ignored; rows are only redrawn when the adapter already holds items.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag="CountFriend")
    public void onCountFriend(int count){
        if(mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    void initView(){
        mAdapter = new FriendFragmentAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserMatchEntity entity = mAdapter.getItem(position);
                // The match's token is the conversation target id and the nickname is the title.
                RongIM.getInstance().startConversation(getActivity(),
                        Conversation.ConversationType.PRIVATE, entity.getToken() ,
                        entity.getNickname());
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UserMatchEntity entity = mAdapter.getItem(position);
                if(mateCancelDialog == null){
                    mateCancelDialog = new MateCancelDialog(getActivity());
                }
                mateCancelDialog.show(entity.getToken(), null);
                // Returning true consumes the long press, so the row's click listener does not
                // also open a conversation.
                return true;
            }
        });
    }

    /**
     * 获取我的所有配对
     */
    private void getAllMateUser(){
        // Event handlers can call this while the fragment is detached, when getActivity() would be
        // null for SPHelper below.
        if(!isAdded())
            return;
        ExceptionObserver<List<UserMatchEntity>> observer = new ExceptionObserver<List<UserMatchEntity>>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                // A failed request keeps an already filled list on screen and shows the
                // placeholder only if there was nothing to keep.
                if(mAdapter != null && mAdapter.getCount() > 0) {
                    ivBg.setVisibility(View.GONE);
                }else {
                    ivBg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(BaseResult<List<UserMatchEntity>> result) {
                // Only code 0 with an existing adapter counts as success; any other result shows
                // the placeholder.
                if (result.getCode() == 0 && mAdapter != null) {

                    if(result.getData() != null && result.getData().size() > 0){
                        ivBg.setVisibility(View.GONE);
                        // Asks MessageFragment to recount its match badge; the 0 is not read by
                        // the handlers here.
                        EventBus.getDefault().post(0,"CountFriend");
                        mAdapter.setList(result.getData());

                        for(UserMatchEntity entity : result.getData()){
                            // Caches each match's name and avatar for RongIM screens, the avatar
                            // being the image path plus "/thumb_200", so "p/a.jpg" becomes
                            // "p/a.jpg/thumb_200".
                            RongIM.getInstance().refreshUserInfoCache(
                                    new UserInfo(entity.getToken(),entity.getNickname(), Uri.parse(entity.getImg()+"/thumb_200")));
                        }

                    }else {
                        ivBg.setVisibility(View.VISIBLE);
                    }

                } else {
                    ivBg.setVisibility(View.VISIBLE);
                }
            }
        };
        addDisposable(observer);
        CarApi.getInstance().userMates(SPHelper.getInstence(getActivity()).getToken(),observer);
    }

    @Subscriber(mode = ThreadMode.MAIN,tag="toShowMatchDialog")
    public void toShowMatchDialog(String cc){
        // The string argument is unused; this only reloads the list.
        getAllMateUser();
    }

    @Subscriber(mode = ThreadMode.MAIN,tag="refreshFriend")
    public void refreshFriend(String token){
         // With a live adapter the match is removed locally without a new request.
         if(mAdapter != null) {
             mAdapter.remove(token);
         }else {
             getAllMateUser();
         }
    }


    @Subscriber(mode = ThreadMode.MAIN,tag="reToLoad")
    public void reToLoad(String cc){
        LogUtils.i("friend","连接成功friend");
        // Reloads the list after the event; the argument is unused.
        getAllMateUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Centers the dialog, pads its decor view by 80 pixels on the left and right, stretches it to
     * full width, then shows it.
     */
    public void setDialogPosition(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);// 此处可以设置dialog显示的位置
        window.getDecorView().setPadding(80, 0, 80, 0);
        // 获取window的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置dialog宽度
        window.setAttributes(lp);
        dialog.show();
    }
}
