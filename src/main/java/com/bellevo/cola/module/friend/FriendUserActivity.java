/*
 * Shows the user's friends in a list where taps toggle a selection flag, then reports the chosen
 * friends to a listener the caller supplies. A static starter stores that listener and puts an
 * earlier selection in the intent. onCreate builds the list, reads that selection, wires the back
 * and done buttons, and starts the friend request. When the request returns data, ids from the
 * earlier selection are flagged before the list is shown. The done button joins the flagged
 * entries for the listener and closes the screen, and onDestroy clears the static listener.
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
import com.bellevo.cola.adapter.FriendListAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleFriendListEntity;
import com.bellevo.cola.entity.CicleUserSelectEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.FriendApi;
import com.bellevo.cola.listener.CicleFriendSelectListener;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.quanke.app.libs.emptylayout.EmptyLayout;

/**
 * 类描述：好友列表选择器
 */
public class FriendUserActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_succes)
    TextView textSucces;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.recyview_adress)
    LRecyclerView recyviewAdress;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    FriendListAdapter mAdapter;
    MyLinearLayoutManager layoutManager;
    /**
     * Earlier selection read from the intent; null when the extra is missing or of another type,
     * and then no friend starts out selected.
     */
    CicleUserSelectEntity.Data.userDate mentity;
    /**
     * Static so the starter can hand it over without going through the intent; every instance
     * shares it, and destroying any instance clears it.
     */
    public static CicleFriendSelectListener mlistener;

    /**
     * The screen is expected to be opened here, since this is the only place that sets the
     * listener the done button reports to; the new-task flag lets a non-activity context start it.
     */
    public static void startFriendUserActivity(Context context, CicleUserSelectEntity.Data.userDate userDate, CicleFriendSelectListener listener) {
        Intent intent = new Intent(context, FriendUserActivity.class);
        intent.putExtra("data", userDate);
        mlistener = listener;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    LRecyclerViewAdapter mLRecyclerViewAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        mUnbinder = ButterKnife.bind(this);
        // The adapter must exist before the request below, whose result is written straight into
        // it; the intent is read before the request so setSelectData can see the earlier
        // selection.
        initRecyview();
        getintentdata();
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textSucces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the list in order and appends each flagged entry: flagged ids 3 and 7 with
                // nicknames A and B give user "A,B", id "3,7" and codelist [3, 7]. With nothing
                // flagged the listener gets two nulls and an empty list.
                String user=null;
                String id=null;
                List<Integer> codelist=new ArrayList<>();
                for(int i=0;i<mAdapter.getData().size();i++)
                {
                    if(mAdapter.getData().get(i).iselect)
                    {
                        codelist.add(mAdapter.getData().get(i).id);
                        if(user==null)
                        {
                            user=mAdapter.getData().get(i).nickname;
                            id=mAdapter.getData().get(i).id+"";
                        }
                        else
                        {
                            user=user+","+mAdapter.getData().get(i).nickname;
                            id=id+","+mAdapter.getData().get(i).id;
                        }

                    }

                }
                mlistener.selectsucced(id,user,codelist);
                finish();

            }
        });
        getdata();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlistener = null;
    }

    private void getintentdata() {
        try {
            // The cast sits inside the try so a wrong type yields null instead of crashing
            // onCreate.
            mentity = (CicleUserSelectEntity.Data.userDate) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            mentity = null;
        }
    }

    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewAdress.getItemAnimator()).setSupportsChangeAnimations(false);
        //解决刷新闪烁
        mAdapter = new FriendListAdapter(getmContent());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mAdapter.setHasStableIds(true);//消除闪烁
        recyviewAdress.setLayoutManager(layoutManager);
        recyviewAdress.setHasFixedSize(true);
        recyviewAdress.setAdapter(mLRecyclerViewAdapter);
        recyviewAdress.setLoadMoreEnabled(false);
        recyviewAdress.setPullRefreshEnabled(false);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // The clicked position is one above the data index, so position 1 toggles the
                // first entry; the whole list is then redrawn to show the new flag.
                mAdapter.getData().get(pos - 1).iselect = !mAdapter.getData().get(pos - 1).iselect;
                mAdapter.notifyDataSetChanged();


            }
        });
    }

    private void getdata() {
        // Only code 0 with at least one entry fills the list; an empty list shows a short toast,
        // and other codes or errors leave the list empty.
        ExceptionObserver<List<CicleFriendListEntity>> observer = new ExceptionObserver<List<CicleFriendListEntity>>() {
            @Override
            public void onError(int code, Throwable e) {
                LogUtils.i(TAG, code + "-->错误");
            }

            @Override
            public void onResult(BaseResult<List<CicleFriendListEntity>> t) {
                LogUtils.i(TAG, "ok");
                if (t.getCode() == 0) {
                    if (t.getData().size() > 0) {
                        setSelectData(t.getData());
                    } else {
                        ToastUtil.showShortSafe("暂无数据", getmContent());
                    }
                }
            }
        };
        addDisposable(observer);
        Map<String, String> map = new HashMap<>();
        map.put("user_token", SPHelper.getInstence(getmContent()).getToken());
        FriendApi.getInstance().UserFriend(map, observer);
    }

    private void setSelectData(List<CicleFriendListEntity> t) {
        if(mentity!=null)
        {
            // Checks every earlier code against every friend id and flags each match; codes with
            // no matching friend are skipped, and repeated codes just set the flag again.
            for(int i=0;i<mentity.usercode.size();i++)
            {
                for(int j=0;j<t.size();j++)
                {
                    if(mentity.usercode.get(i)==t.get(j).id)
                    {
                        t.get(j).iselect=true;
                    }
                }
            }
        }
        // Flags are set before setData, so the list is drawn once with the earlier selection
        // already applied.
        mAdapter.setData(t);
        mAdapter.notifyDataSetChanged();

    }
}
