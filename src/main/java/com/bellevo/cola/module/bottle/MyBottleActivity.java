/*
 * Shows the signed-in user's bottles as a paged list with pull-to-refresh and load-more, and an
 * empty image when there is nothing to show. onCreate builds the list, then getInfo fetches page
 * 0. The field page picks the next page: a refresh resets it to 0, which replaces the list, and
 * each non-empty page moves it on by one. Tapping a row opens the bottle's details and remembers
 * that row, so onActivityResult can drop it later. A long press asks for confirmation, then
 * delTalking deletes the bottle on the server and removes its row.
 */
package com.bellevo.cola.module.bottle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.bellevo.cola.R;
import com.bellevo.cola.adapter.MyBottleAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.BottleInfoEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.BottleApi;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.DialogDelBottle;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MyBottleActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lrecy_my_bottle)
    LRecyclerView recyclerView;
    @BindView(R.id.iv_gone)
    ImageView ivGone;
    MyBottleAdapter adapter;
    LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows asked for per request, sent with page to getBottleList.
     */
    final int page_num=10;
    /**
     * Zero-based index of the next page to fetch; it starts at 0, so the first load and every
     * refresh replace the list rather than append to it.
     */
    int page=0;
    SPHelper mSPHelper;
    DialogDelBottle dialogDelBottle;
    /**
     * Bottle from the last row tap, kept so a later result for request code 2 can remove it from
     * the list.
     */
    BottleInfoEntity bottleInfoEntity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bottle);
        mUnbinder= ButterKnife.bind(this);
        mSPHelper = SPHelper.getInstence(this);
        // The adapters must exist before getInfo runs, because its callbacks write to adapter and
        // recyclerView.
        initRecyclerView();
        getInfo();

    }

    /**
     * 初始化 适配器
     */
    void initRecyclerView(){
        adapter=new MyBottleAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lRecyclerViewAdapter);
        //初始化下拉刷新监听
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=0;
                getInfo();
            }
        });

        //初始化上拉加载的监听
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getInfo();

            }
        });

        //设置点击事件的处理·
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Click positions run one ahead of the data indexes here, so pos-1 picks the item;
                // a tap at position 1 opens item 0.
                bottleInfoEntity=adapter.getItem(pos-1);
                BottleInfoActivity.startBottleInfoActivity(MyBottleActivity.this,adapter.getItem(pos-1));
                // Clears the item's new flag right away so the row redraws as read.
                adapter.getItem(pos-1).setIsNew(0);
                adapter.notifyDataSetChanged();

            }
        });

        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(BaseRecyclerViewHolder holder, int pos) {
                // One dialog is created on the first long press and reused after that.
                if (dialogDelBottle == null){
                    dialogDelBottle = new DialogDelBottle(MyBottleActivity.this);
                }
                dialogDelBottle.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDelBottle.dismiss();
                        // The dialog is dismissed first, then the delete request for the pressed
                        // row is sent.
                        delTalking(adapter.getItem(pos-1));
                    }
                });

            }
        });

    }


    /**
     * 启动我的瓶子页面
     * @param context
     */
    public static void startMyBottleActivity(Context context) {
        Intent intent=new Intent(context,MyBottleActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 请求瓶子信息
     */
    void getInfo(){
        ExceptionObserver<List<BottleInfoEntity>> observer=new ExceptionObserver<List<BottleInfoEntity>>(this) {
            @Override
            public void onResult(BaseResult<List<BottleInfoEntity>> t) {
                // Only a zero code with at least one row counts as a page of data; any other reply
                // takes the else branch.
                if (t.getCode()==0 && t.getData() !=null && t.getData().size()>0) {
                    if (page==0){
                        // A fresh first page clears the stored bottle messages and posts an empty
                        // event under the "SystemMsg" tag for anyone listening on that tag.
                        mSPHelper.clearBottleMsg();
                        EventBus.getDefault().post("","SystemMsg");
                        adapter.setData(t.getData());
                        // Load-more is turned back on here, because an earlier empty page may have
                        // turned it off.
                        recyclerView.setLoadMoreEnabled(true);
                        ivGone.setVisibility(View.GONE);


                    }else {
                        adapter.add(t.getData());
                    }
                    recyclerView.refreshComplete(t.getData().size());
                    // Moves to the next page only after rows arrive; a full page 0 of 10 rows sets
                    // page to 1, so the next load-more asks for page 1.
                    page++;
                }else {
                    if(t.getCode()==0) {
                        // A zero code with no rows on a later page means nothing is left, so
                        // load-more stops. A nonzero code leaves it on so the user can retry.
                        if (page != 0) recyclerView.setLoadMoreEnabled(false);
                    }
                    // An empty or refused first page, a refresh too, leaves no old rows behind
                    // the empty image.
                    if (page==0) {
                        adapter.setData(null);
                        ivGone.setVisibility(View.VISIBLE);
                    }
                    recyclerView.refreshComplete(0);
                }
                lRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, Throwable e) {
                // A failed first page shows the empty image but keeps whatever rows the adapter
                // already holds.
                if (page==0)
                    ivGone.setVisibility(View.VISIBLE);
                recyclerView.refreshComplete(0);
                lRecyclerViewAdapter.notifyDataSetChanged();
            }
        };
        addDisposable(observer);
        // Called from onCreate, pull-to-refresh and load-more, and each call fetches whatever page
        // holds at that moment.
        BottleApi.getInstance().getBottleList(mSPHelper.getToken(),page,page_num,observer);
    }

    /**
     * 删除瓶子
     * @param bottleInfoEntity
     */
    void delTalking(BottleInfoEntity bottleInfoEntity){
        ExceptionObserver<String> observer=new ExceptionObserver<String>(this) {
            @Override
            public void onResult(BaseResult<String> t) {
                if (t.getCode()==0){
                    // Only a zero code removes the row locally. The empty image then follows the
                    // remaining count, so deleting the last bottle shows it.
                    adapter.remove(bottleInfoEntity);
                    if (adapter.getCount()>0){
                        ivGone.setVisibility(View.GONE);
                    }else {
                        ivGone.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtil.show(t.getMsg());
                }
            }

            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(observer);
        BottleApi.getInstance().delTalking(mSPHelper.getToken(), bottleInfoEntity.getBottle_id(), bottleInfoEntity.getFrom(), bottleInfoEntity.getTo(),observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK removes the bottle last tapped in the list; other results
        // change nothing.
        if (requestCode==2){
            if (resultCode ==RESULT_OK && bottleInfoEntity!=null){
                adapter.remove(bottleInfoEntity);
            }
        }
    }
}
