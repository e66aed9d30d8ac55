/*
 * Renders type beans as text chips in a recycler list, using the item layout and holder type it
 * supplies to the base adapter. A chip's look comes only from its bean's isSelect flag, so the
 * selection state lives in the data and not in this adapter.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.view.View;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleListTypeEntity;
import com.bellevo.cola.listener.TypeSelectListener;
import com.bellevo.cola.util.ColorUtil;

public class TypeChangeAdapter extends BaseRecyclerAdapter<CicleListTypeEntity.TypeBean, BaseRecyclerViewHolder> {
    private BaseRecyclerViewHolder lastHolder;
    TypeSelectListener mlistener;

    public TypeChangeAdapter(Context ctx,TypeSelectListener listener)
    {
        super(ctx);
        this.mlistener=listener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(Context mContext, View itemView, int viewType) {
        return new BaseRecyclerViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_type_select;
    }

    /**
     * Both branches set the background and the text colour. A recycled holder therefore never
     * keeps the selected style of an earlier item. Colours are looked up through the adapter's
     * context for the colour resource ids.
     */
    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, final CicleListTypeEntity.TypeBean itemData) {
        holder.getTextView(R.id.text_type).setText(itemData.name);
        if (itemData.isSelect) {
            holder.getTextView(R.id.text_type).setBackgroundResource(R.drawable.bg_type_select);
            holder.getTextView(R.id.text_type).setTextColor(ColorUtil.getColorInt(R.color.C_F8755C, mContext));
        } else {
            holder.getTextView(R.id.text_type).setBackgroundResource(R.drawable.bg_type_unselect);
            holder.getTextView(R.id.text_type).setTextColor(ColorUtil.getColorInt(R.color.C_666666, mContext));
        }
    }
}
