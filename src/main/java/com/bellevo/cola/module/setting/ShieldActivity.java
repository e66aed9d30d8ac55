/*
 * Shows the users the current user has shielded and lets one be unshielded after a confirmation
 * dialog. onCreate binds the views and builds the adapter with a row click listener, then
 * initShield requests the list using the stored token. The response either fills the adapter or
 * shows the background image ivBg, which serves as the empty state. A confirmed click passes the
 * row's id and position to circleShieldCancel, which removes that row on success and shows ivBg
 * once no rows are left. Both requests hand their observer to addDisposable before starting.
 */
package com.bellevo.cola.module.setting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellevo.cola.R;
import com.bellevo.cola.adapter.ShieldAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.entity.ShieldEntity;
import com.bellevo.cola.httpnet.BaseResult;
import com.bellevo.cola.httpnet.ExceptionObserver;
import com.bellevo.cola.httpnet.api.InfoApi;
import com.bellevo.cola.util.AlertUtil;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.ToastUtil;

import java.util.List;

/**
 * @Description:屏蔽的人
 */
public class ShieldActivity  extends BaseActivity{

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Created in onCreate before any data arrives; the click listener and both response callbacks
     * read and change it.
     */
    ShieldAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield);
        ButterKnife.bind(this);


        mAdapter = new ShieldAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to an Integer and used as the adapter position,
                // so a tag of any other type would throw ClassCastException.
                ShieldEntity shieldEntity = mAdapter.getItem((Integer) v.getTag());
                AlertUtil.show(ShieldActivity.this,"你确定要显示"+shieldEntity.getNickname()+"的动态吗？", "取消", "好", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive ("好") button sends the cancel request; any other
                        // button does nothing here.
                        switch(which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // The position goes along with the id so that the success callback
                                // removes the same row that was confirmed.
                                circleShieldCancel(shieldEntity.getId(),(Integer) v.getTag());
                                break;
                            default:
                                break;
                        }

                    }
                }).setTitleTextColor(Color.parseColor("#333333")).setPositiveButtonTextColor(Color.parseColor("#f8755c"))
                        .setNegativeButtonTextColor(Color.parseColor("#333333")).setMessageTextColor(Color.parseColor("#666666"))
                .setButtonTextSize(TypedValue.COMPLEX_UNIT_SP,18).setMessageTextSize(TypedValue.COMPLEX_UNIT_SP,15)
                .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }
        });
        // The adapter is attached before loading, so the later setList fills a list that is
        // already on screen.
        listView.setAdapter(mAdapter);

        initShield();
    }

    void initShield(){
        ExceptionObserver<List<ShieldEntity>> exceptionObserver=new ExceptionObserver<List<ShieldEntity>>(this) {

            @Override
            public void onResult(BaseResult<List<ShieldEntity>> response) {
                // ivBg is hidden only when the code is 0 and the list is non-empty. A null or
                // empty list, a non-zero code or an error (onError) all show it.
                if(response.getCode()==0){
                    if(response.getData()!= null && response.getData().size()>0){
                        mAdapter.setList(response.getData());
                        ivBg.setVisibility(View.GONE);
                    }else{
                        ivBg.setVisibility(View.VISIBLE);
                    }

                }else{
                    ivBg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                ivBg.setVisibility(View.VISIBLE);
            }
        };
        // The observer is handed to BaseActivity's addDisposable before the request starts.
        addDisposable(exceptionObserver);
        InfoApi.getInstance().shieldUserList(SPHelper.getInstence(this).getToken(), exceptionObserver);
    }

    void circleShieldCancel(int id, final int position){
        ExceptionObserver<String> exceptionObserver=new ExceptionObserver<String>(this) {

            @Override
            public void onResult(BaseResult<String> response) {
                if(response.getCode()==0){
                    // The row is removed only after the server reports code 0. If it was the only
                    // row, the count drops to 0 and ivBg is shown.
                    mAdapter.remove(position);
                    ToastUtil.showToast(ShieldActivity.this);
                    if(mAdapter.getCount()==0){
                        ivBg.setVisibility(View.VISIBLE);
                    }
                }else{
                    // On a non-zero code the row stays and the server's message is shown.
                    ToastUtil.show(response.getMsg());
                }
            }

            // On a request error the list is left unchanged.
            @Override
            public void onError(int code, Throwable e) {

            }
        };
        addDisposable(exceptionObserver);
        InfoApi.getInstance().circleShieldCancel(SPHelper.getInstence(this).getToken(),id, exceptionObserver);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
