/*
 * RecyclerView adapter for a list of selectable options, each row showing a name, a description
 * and a selection mark. An option can also carry a user-picking section, shown only when the
 * option allows picking and is expanded, which displays the chosen usernames. Taps on the row and
 * on that section are forwarded to the listener with the row position; bindData itself changes no
 * item state.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleUserSelectEntity;
import com.bellevo.cola.listener.CicleUserTypeListener;
import com.bellevo.cola.util.BaseUtil;

public class FriendTypeAdapter extends BaseRecyclerAdapter<CicleUserSelectEntity.Data, FriendTypeAdapter.ViewHolder> {

    CicleUserTypeListener mlistener;

    public FriendTypeAdapter(Context ctx,CicleUserTypeListener listener) {
        super(ctx);
        this.mlistener=listener;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(Context mContext, View itemView, int viewType) {
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_user_type_select;
    }

    @Override
    public void bindData(final FriendTypeAdapter.ViewHolder holder, final int position, final CicleUserSelectEntity.Data itemData) {

        BaseUtil.SetTextisNull(itemData.name,holder.textName);
        BaseUtil.SetTextisNull(itemData.content,holder.textContent);
        // The mark's visibility follows isselect, passing 1 to setViewInVisible when selected and
        // 0 otherwise.
        if (itemData.isselect){
            BaseUtil.setViewInVisible(holder.imageSelect,1);
        }else{
            BaseUtil.setViewInVisible(holder.imageSelect,0);
        }

        // Arrow and picking section are reset first, so a recycled row shows them only when the
        // condition below holds.
        BaseUtil.setViewInVisible(holder.imageArrow,0);
        BaseUtil.setViewVisible(holder.layoutUserSelect,0);

        // Both flags are needed, e.g. an option that allows picking but is collapsed keeps the
        // section hidden.
        if (itemData.isuserSelect && itemData.isopenSelect){
            BaseUtil.setViewVisible(holder.imageArrow,1);
            BaseUtil.setViewVisible(holder.layoutUserSelect,1);
            // user_select and its usercode list must be non-null here; an empty list hides the
            // content row.
            if (itemData.user_select.usercode.size()>0){
                BaseUtil.setViewVisible(holder.layout_user_content, 1);
                holder.textSelectUser.setText(itemData.user_select.username);
            }
            else{
                BaseUtil.setViewVisible(holder.layout_user_content, 0);
            }
        }

        // Runs for every row regardless of the branch above and overwrites textSelectUser with the
        // name or an empty string, so a recycled row never keeps a previous username.
        if (!BaseUtil.isEmpty(itemData.user_select.username)){
            holder.textSelectUser.setText(itemData.user_select.username);
        }else{
            holder.textSelectUser.setText("");
        }


        // Listeners are set on every bind so each carries the position of the item now shown.
        holder.layout_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.itemselect(position);
            }
        });


        holder.layoutUserSelect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mlistener.selecFriend(position);
            }
        });




    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.image_select)
        ImageView imageSelect;
        @BindView(R.id.image_arrow)
        ImageView imageArrow;
        @BindView(R.id.text_select_user)
        TextView textSelectUser;
        @BindView(R.id.layout_user_select)
        LinearLayout layoutUserSelect;
        @BindView(R.id.layout_base)
        RelativeLayout layout_base;
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.layout_user_content)
        LinearLayout layout_user_content;


        public ViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
