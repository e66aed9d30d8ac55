/*
 * Lists the users who liked one circle post and opens a user's profile when a row is tapped. The
 * starter puts the post id in the intent. onCreate wires the back button, builds the list, reads
 * the id, then requests the likes with the stored token and that id. A successful non-empty
 * response replaces the adapter's data, an empty one shows a short toast, and errors are only
 * logged.
 */
package com.bellevo.cola.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.LikeListAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleLikeListEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.module.lala.activity.PersonalDetailsActivity;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.MyLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 类描述：点赞列表
 */
public class LikeListActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.recyview_comment)
    LRecyclerView recyviewComment;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    /**
     * Post id sent with the request; 0 when the extra is absent.
     */
    int circle_id;
    LikeListAdapter mAdapter;
    MyLinearLayoutManager layoutManager;

    /**
     * The new-task flag lets the screen be opened from a non-activity context.
     */
    public static void startLikeListActivity(Context mcontext, int circle_id) {
        Intent intent = new Intent(mcontext, LikeListActivity.class);
        intent.putExtra("circle_id", circle_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mcontext.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        mUnbinder = ButterKnife.bind(this);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyview();
        // Must run before getdata, which reads circle_id when it builds the request.
        getintent();
        getdata();


    }

    private void getintent() {
        circle_id = getIntent().getIntExtra("circle_id", 0);
    }

    private void getdata() {
        ExceptionObserver<List<CicleLikeListEntity>> observer = new ExceptionObserver<List<CicleLikeListEntity>>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<List<CicleLikeListEntity>> t) {
                LogUtils.i(TAG, "ok");
                // Non-zero codes change nothing, so the list stays empty.
                if (t.getCode() == 0) {
                    if (t.getData().size() > 0) {
                        mAdapter.setData(t.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortSafe("暂无数据", getmContent());
                    }
                }
            }
        };
        // Registers the observer with the base activity before the request is sent.
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        map.put("circle_id", circle_id + "");
        FriendApi.getInstance().LikeList(map, observer);
    }

    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewComment.getItemAnimator()).setSupportsChangeAnimations(false);
       //解决刷新闪烁
        mAdapter = new LikeListAdapter(getmContent());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Row positions are one above data indexes, so position 1 opens the profile of the
                // first entry; its uid is passed as a string.
                PersonalDetailsActivity.start(LikeListActivity.this, mAdapter.getData().get(pos - 1).uid + "");
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        recyviewComment.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its content do not change its own size.
        recyviewComment.setHasFixedSize(true);
        recyviewComment.setAdapter(mLRecyclerViewAdapter);
        // Loading more and pull-to-refresh are both off, so the single request from onCreate is
        // the only source of rows.
        recyviewComment.setLoadMoreEnabled(false);
        recyviewComment.setPullRefreshEnabled(false);
    }
}
