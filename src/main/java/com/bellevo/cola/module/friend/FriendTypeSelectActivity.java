/*
 * Lets the user pick one entry from a locally built, fixed list of user types and hands the choice
 * back through a static listener. The static starter stores the listener and passes any earlier
 * choice as a serialized extra. onCreate reads that extra, builds the adapter, then loads the list
 * and marks the earlier choice. Tapping a row moves the single selection. Choosing the
 * friend-picking row also opens FriendUserActivity, and its result is written into both the row
 * and the kept entity. The confirm text returns the selected row and closes the screen.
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
import com.bellevo.cola.adapter.FriendTypeAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.CicleUserSelectEntity;
import com.bellevo.cola.listener.CicleFriendSelectListener;
import com.bellevo.cola.listener.CicleFriendTypeListener;
import com.bellevo.cola.listener.CicleUserTypeListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.ToastUtil;
import com.bellevo.cola.widget.MyLinearLayoutManager;

import java.util.List;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class FriendTypeSelectActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_succes)
    TextView textSucces;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.layout_title_base)
    RelativeLayout layoutTitleBase;
    @BindView(R.id.recyview_type)
    LRecyclerView recyviewType;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    MyLinearLayoutManager layoutManager;
    FriendTypeAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Index of the single selected row; it starts at 0 to match the default selection in
     * initLocaData.
     */
    int clickid = 0;
    CicleUserSelectEntity muser_list;
    /**
     * Static so the starter can hand it over outside the intent; a later start call replaces it
     * for every instance.
     */
    public static CicleFriendTypeListener mlistener;
    /**
     * The earlier choice from the intent, or null; it is updated in place when friends are picked,
     * so reopening the picker shows them.
     */
    CicleUserSelectEntity.Data muserentity;

    public static void startFriendTypeSelectActivity(Context context, CicleUserSelectEntity.Data userentity, CicleFriendTypeListener listener){
        Intent intent  = new Intent(context, FriendTypeSelectActivity.class);
        intent.putExtra("data",userentity);
        mlistener = listener;
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        // Binding must follow setContentView, and initRecyview must run before initLocaData
        // because initLocaData fills mAdapter.
        mUnbinder = ButterKnife.bind(this);
        getintentdata();
        initRecyview();
        initLocaData();
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textSucces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row that needs a friend list is only accepted with at least one usercode;
                // otherwise a toast asks for at least one friend and the screen stays open.
                if(mAdapter.getData().get(clickid).isuserSelect){
                    if(mAdapter.getData().get(clickid).user_select.usercode.size()<=0){
                        ToastUtil.showShortSafe("请至少选择一个好友!",getmContent());
                    }else{
                        mlistener.selectSucced(mAdapter.getData().get(clickid));
                        finish();
                    }
                }else{
                    mlistener.selectSucced(mAdapter.getData().get(clickid));
                    finish();
                }


            }
        });
    }

    private void getintentdata() {
        try {
            muserentity = (CicleUserSelectEntity.Data)getIntent().getSerializableExtra("data");
        }catch (Exception e){
            muserentity = null;
        }
    }

    private void initRecyview() {
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((DefaultItemAnimator) recyviewType.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new FriendTypeAdapter(getmContent(), new CicleUserTypeListener() {
            @Override
            public void itemselect(int position) {
                changeType(position);
            }

            @Override
            public void selecFriend(final int position) {
                changeType(position);
                // The picker gets the previously chosen friends, or null when nothing was passed
                // in.
                FriendUserActivity.startFriendUserActivity(getmContent(), muserentity==null?null:muserentity.user_select, new CicleFriendSelectListener() {
                    @Override
                    public void selectsucced(String codestring,String namestring,List<Integer>  codeList) {
                        mAdapter.getData().get(position).user_select.codeString = codestring;
                        mAdapter.getData().get(position).user_select.username = namestring;
                        mAdapter.getData().get(position).user_select.usercode = codeList;

                        // A first pick with no earlier choice creates the entity, so later picks
                        // can update it.
                        if(muserentity==null){
                            muserentity = new CicleUserSelectEntity.Data();
                            CicleUserSelectEntity.Data.userDate userDate = new CicleUserSelectEntity.Data.userDate();
                            userDate.codeString = codestring;
                            userDate.username = namestring;
                            userDate.usercode = codeList;
                            muserentity.user_select = userDate;
                        }else{
                            muserentity.user_select.codeString = codestring;
                            muserentity.user_select.username = namestring;
                            muserentity.user_select.usercode = codeList;
                        }


                        mAdapter.notifyDataSetChanged();
                    }});
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyviewType.setLayoutManager(layoutManager);
        recyviewType.setHasFixedSize(true);
        recyviewType.setAdapter(mLRecyclerViewAdapter);
        // The list is local and fixed, so paging and pull-to-refresh are off.
        recyviewType.setLoadMoreEnabled(false);
        recyviewType.setPullRefreshEnabled(false);
    }

    private void changeType(int position) {
        // Tapping the already selected row does nothing. Example: with clickid 0 on a plain row,
        // tapping row 2, which needs friends, selects and opens row 2, clears row 0, and sets
        // clickid to 2; tapping row 1 then closes row 2 and leaves row 1 closed.
        if(!mAdapter.getData().get(position).isselect){
            mAdapter.getData().get(position).isselect=true;

            // Only one branch runs: leaving a friend-list row closes it, and the new friend-list
            // row is opened only when leaving a plain row.
            if(mAdapter.getData().get(clickid).isuserSelect){
                mAdapter.getData().get(clickid).isopenSelect = false;
            }else if(mAdapter.getData().get(position).isuserSelect){
                mAdapter.getData().get(position).isopenSelect = true;
            }
            mAdapter.getData().get(clickid).isselect=false;
            clickid = position;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initLocaData() {
        muser_list = BaseUtil.createUserTypeEntity();
        if(muserentity!=null){
            for(int i=0;i<muser_list.data.size();i++){
                // The first row whose type_id equals the earlier one takes over its flags and
                // friend list; if none matches, no row is marked and clickid stays 0.
                if(muserentity.type_id==muser_list.data.get(i).type_id ){
                    clickid = i ;
                    muser_list.data.get(clickid).isselect = true;
                    muser_list.data.get(clickid).isuserSelect = muserentity.isuserSelect;
                    muser_list.data.get(clickid).isopenSelect = muserentity.isopenSelect;
                    muser_list.data.get(clickid).user_select = muserentity.user_select;
                    break;
                }
            }
        }else{
            // With nothing passed in, the first type is the default.
            muser_list.data.get(0).isselect = true;
        }
        mAdapter.setData(muser_list.data);
    }
}
