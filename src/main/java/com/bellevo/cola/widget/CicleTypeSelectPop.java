/*
 * Shows a full-width grid popup, four columns, of the types held in the given entity, dropped down
 * below an anchor view. The class extends PopupWindow, but the instance itself is never displayed:
 * every show and dismiss goes to a second PopupWindow built in initPopupWindow. Grid taps are
 * passed to the TypeSelectListener together with the adapter. Every dismissal of the inner window
 * comes back through onDismiss, which clears the isShowing flag and calls windowmiss on the
 * listener.
 */
package com.bellevo.cola.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bellevo.cola.R;
import com.bellevo.cola.adapter.TypeChangeAdapter;
import com.bellevo.cola.base.BaseActivity;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleListTypeEntity;
import com.bellevo.cola.listener.TypeSelectListener;

import java.util.List;

public class CicleTypeSelectPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private RecyclerView mRecyclerView;
    private TypeSelectListener mlistener;
    private CicleListTypeEntity entity;
    private BaseActivity mContext;
    private PopupWindow mPopupWindow;
    private View layout_cover;
    /**
     * Mirrors whether the inner window is on screen. It is set by show() and by every
     * showAsDropDown overload, and cleared only in onDismiss.
     */
    private boolean isShowing;
    private TypeChangeAdapter adapter;
    private View anchor;

    /**
     * Returns the local flag rather than the inherited state, because the inherited state would
     * always be false: this outer window is never shown.
     */
    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Builds the whole view at once, so options must be non-null; initRecyclerView reads
     * options.type straight away.
     */
    public CicleTypeSelectPop(BaseActivity context, View anchor, CicleListTypeEntity options, TypeSelectListener mlistener) {
        this.mContext = context;
        this.anchor = anchor;
        this.entity = options;
        this.mlistener = mlistener;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_type_pop, null);
        // The cover and the grid are wired on the inflated view before initPopupWindow makes that
        // view the inner window's content.
        initCover(view);
        initRecyclerView(view);
        initPopupWindow(view);
    }

    private void initCover(View view) {
        // A tap on the cover goes through changeStatus. The window is showing whenever the cover
        // can be tapped, so the tap closes it.
        layout_cover = view.findViewById(R.id.layout_cover);
        layout_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeStatus();
            }
        });
    }

    private void initRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.pup_recy);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter gets the listener as well as the item-click hook below, so the listener can
        // be reached from both paths.
        adapter = new TypeChangeAdapter(mContext, mlistener);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(entity.type);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewHolder holder, int pos) {
                // Hands the tapped position and the adapter to the listener; this handler does not
                // close the window itself.
                mlistener.endSelect(pos, adapter);

            }
        });

    }

    private void initPopupWindow(View view) {
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(view);
        mPopupWindow.setClippingEnabled(true);//控制PopupWindow的显示范围
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable plus a non-null background lets a tap outside the
        // window, or the back key, dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        mPopupWindow.setTouchable(true);
        // Routes every dismissal, whether from an outside tap or from close(), into this object's
        // onDismiss.
        mPopupWindow.setOnDismissListener(this);
    }

    /**
     * 改变背景状态
     */
    public void changeStatus() {
        // 修改popwindow状态
        if (mPopupWindow != null) {
            // Toggles on the inner window's real state, not on the isShowing flag.
            if (mPopupWindow.isShowing()) {
                close();
            } else {
                show();
            }
        }
    }

    /**
     * 显示
     */
    public void show() {

        if (mPopupWindow != null) {
            isShowing = true;

            //显示时修改背景透明度
            backgroundAlpha(mContext, 1f);
            // Uses the anchor stored by the constructor, while the showAsDropDown overloads use
            // the anchor they are given.
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        // Dismisses only when the window is on screen, so calling close() on a hidden window does
        // not reach onDismiss or the listener.
        if (mPopupWindow != null)
            if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each showAsDropDown overload forwards to the inner window with the same arguments, then
        // sets the flag.
        mPopupWindow.showAsDropDown(anchor);
        //显示时修改背景透明度
        backgroundAlpha(mContext, 0.5f);
        isShowing = true;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        //显示时修改背景透明度
        backgroundAlpha(mContext, 0.5f);
        isShowing = true;
    }

    /**
     * The gravity overload of showAsDropDown exists only from API 19, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        //显示时修改背景透明度
        backgroundAlpha(mContext, 0.5f);
        isShowing = true;
    }

    /**
     * 消失时修改背景透明度
     */
    @Override
    public void onDismiss() {
        isShowing = false;
        backgroundAlpha(mContext, 1f);
        // Runs after the flag is cleared, so a listener that calls isShowing() here gets false.
        mlistener.windowmiss();
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
    }

    /**
     * Replaces the grid items in place. The adapter is created in the constructor, so the null
     * check only matters if the constructor did not finish.
     */
    public void setData(List<CicleListTypeEntity.TypeBean> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
