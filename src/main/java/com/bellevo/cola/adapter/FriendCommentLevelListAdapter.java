/*
 * Shows the sub-comments of a post as rows, each with avatar, nickname, relative time and comment
 * text. bindData treats level 2 as a plain comment and level 3 as a reply that names the person
 * replied to. Rows of any other level keep their text hidden. Views come from the row layout
 * through ButterKnife in the ViewHolder constructor.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.bellevo.cola.entity.CicleCommentLevelEntity;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.util.TimeUtils;
import com.bellevo.cola.widget.FullTextView;

public class FriendCommentLevelListAdapter extends BaseRecyclerAdapter<CicleCommentLevelEntity.SubBean, FriendCommentLevelListAdapter.ViewHolder> {

    public FriendCommentLevelListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(Context mContext, View itemView, int viewType) {
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_cicle_comment_level;
    }

    @Override
    public void bindData(ViewHolder holder, int position, CicleCommentLevelEntity.SubBean itemData) {
        // uimg is changed on the entity itself, so the contains check stops the suffix from being
        // added again when the same item is bound a second time. Example: a/p becomes
        // a/p/thumb_200 on the first bind and stays that way afterwards. A null uimg is passed on
        // unchanged.
        if(itemData.uimg!=null&&!itemData.uimg.contains("/thumb_200")){
            itemData.uimg=itemData.uimg+"/thumb_200";
        }
        ImageLoad.getInstance().LoadCircleImage(mContext, itemData.uimg, holder.imageIcon);
        holder.textName.setText(itemData.unickname);
        holder.textTime.setText(TimeUtils.getTimeFormatText(itemData.create_time));

        // Hidden by default, so a row whose level is neither 2 nor 3 shows no text even if the
        // holder showed text before.
        holder.textContent.setVisibility(View.GONE);
        if(itemData.level==2){
            holder.textContent.setVisibility(View.VISIBLE);
            holder.textContent.setText(itemData.content);
        }else if(itemData.level==3){
            holder.textContent.setVisibility(View.VISIBLE);
            // Builds four spans in order: a fixed prefix, to_nickname, the separator and the
            // content. The nickname uses C_348ECB and the other three use C_4D4D4D.
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
            stringBuilder.append(StringUtil.setTextSpan(mContext,"回复",R.color.C_4D4D4D,null));
            stringBuilder.append(StringUtil.setTextSpan(mContext,itemData.to_nickname,R.color.C_348ECB,null));
            stringBuilder.append(StringUtil.setTextSpan(mContext," : ",R.color.C_4D4D4D,null));
            stringBuilder.append(StringUtil.setTextSpan(mContext,itemData.content,R.color.C_4D4D4D,null));

            holder.textContent.setText(stringBuilder);
        }

    }


    /**
     * The fields are package-private for the binding class, which assigns them when
     * ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_time)
        FullTextView textTime;
        @BindView(R.id.image_like)
        ImageView imageLike;
        @BindView(R.id.text_like)
        TextView textLike;
        @BindView(R.id.layout_comment)
        RelativeLayout layoutComment;
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;

        public ViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
