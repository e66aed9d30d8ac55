/*
 * Shows the user's message list, lets single rows be removed or the whole list cleared, and opens
 * the related post on tap. Messages are fetched once, on the first window-focus change rather than
 * in onCreate. A response with code 0 also clears a stored value through SPHelper and posts an
 * empty event tagged SystemMsg on EventBus. The clear button is enabled only after data arrives,
 * and it is disabled again when the list is cleared or the last row is deleted.
 */
package com.bellevo.cola.module.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.MessageListAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.MessageListEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleDetailIntentListener;
import com.bellevo.cola.listener.IonSlidingViewClickListener;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.widget.DividerItemDecoration;
import com.bellevo.cola.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 类描述：消息列表
 */
public class MessageActivity extends BaseActivity implements IonSlidingViewClickListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_clear)
    TextView textClear;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.recyview_message)
    LRecyclerView recyviewMessage;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_layout);
        mUnbinder = ButterKnife.bind(this);
        initHead();
        initAdapter();
    }

    /**
     * Guards the fetch in onWindowFocusChanged so that later focus changes, such as coming back
     * from the detail screen, do not reload the list.
     */
    private boolean isOver = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isOver) {
            loadDataFresh();
            // Set after the first call whatever the outcome, so a failed request is not retried
            // while this activity lives.
            isOver = true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Here the position indexes the data directly, with no header offset. Of the listener's
        // callbacks, only userDelet has any effect.
        FriendDetailActivity.startFriendDetailActivity(getmContent(), madapter.getData().get(position).circle_id, false, true, position, new CicleDetailIntentListener() {
            @Override
            public void userComment(int position) {

            }

            @Override
            public void userCommentDelet(int position, int num) {

            }

            @Override
            public void userLove(int position) {


            }

            @Override
            public void userFabu(int position) {

            }

            @Override
            public void userFresh(boolean need, int position) {

            }

            @Override
            public void userDelet(int position) {
                // The id is read before removing, since the clicked entry is itself removed. Every
                // message for that post goes: circle ids [5, 8, 5] with position 0 give id 5 and
                // leave [8]. Removing through the iterator avoids the
                // ConcurrentModificationException that removal during a for-each loop would throw.
                int id = madapter.getData().get(position).circle_id;
                List<MessageListEntity> messages = madapter.getData();
                System.out.println(messages);
                Iterator<MessageListEntity> iterator = messages.iterator();
                while (iterator.hasNext()) {
                    MessageListEntity message = iterator.next();
                    if (message.circle_id == id) {
                        iterator.remove();
                    }
                }

                madapter.notifyDataSetChanged();
                System.out.println(messages);
            }

            @Override
            public void userShield(int position) {

            }
        });

    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        Log.i(TAG, "删除项：" + position);
        // Delete positions are one above data indexes, so position 1 removes the first entry.
        madapter.removeData(position - 1);
        if (madapter.getData().size() <= 0) {
            textClear.setEnabled(false);
        }
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list replaces the data, and the button disables itself until new data
                // arrives.
                madapter.setData(new ArrayList<MessageListEntity>());
                madapter.notifyDataSetChanged();
                textClear.setEnabled(false);
            }
        });
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        madapter = new MessageListAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(madapter);
        recyviewMessage.setLayoutManager(layoutManager);
        recyviewMessage.setAdapter(mLRecyclerViewAdapter);
        recyviewMessage.setLoadMoreEnabled(false);
        recyviewMessage.setPullRefreshEnabled(false);
        recyviewMessage.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private MessageListAdapter madapter;


    private void loadDataFresh() {
        ExceptionObserver<List<MessageListEntity>> observer =
                new ExceptionObserver<List<MessageListEntity>>() {
                    @Override
                    public void onError(int code, Throwable e) {
                        LogUtils.i(TAG, code + "-->错误");
                    }

                    @Override
                    public void onResult(BaseResult<List<MessageListEntity>> t) {
                        LogUtils.i(TAG, "ok");

                        if (t.getCode() == 0) {
                            // Runs on any code-0 response, even one that carries no messages.
                            SPHelper.getInstence(MessageActivity.this).clearSceneTimelinePraise();
                            EventBus.getDefault().post("", "SystemMsg");
                        }
                        // Null or empty data leaves the current list and the clear button's state
                        // as they are.
                        if (t.getData() != null && t.getData().size() > 0) {
                            madapter.setData(t.getData());
                            // The refresh goes through the wrapping adapter that the list view
                            // holds.
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            textClear.setEnabled(true);
                            madapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseRecyclerViewHolder holder, int pos) {

                                }
                            });
                        }
                    }
                };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        FriendApi.getInstance().MessageFresh(map, observer);
    }
}
