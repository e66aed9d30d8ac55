/*
 * RecyclerView adapter that renders one comment per row: author name, formatted time, circular
 * avatar, comment text with a three-line collapse toggle, a nested sub-comment list, and a like
 * count with icon. bindData fills a holder from a CommentsBean and then calls setOnclick and
 * freshLike. Like taps and sub-list taps go to the listener by row position, while expand and
 * collapse are handled locally by flipping the bean's isopen flag. The bean doubles as view state:
 * bindData writes text_line and may rewrite uimg, so these values carry over when a recycled row
 * is bound again.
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
import com.bellevo.cola.entity.CicleDetailEntity;
import com.bellevo.cola.listener.CicleDetailCommentListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.LogUtils;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.util.TimeUtils;
import com.bellevo.cola.widget.CommentListView;

public class FriendDetailCommentAdapter extends BaseRecyclerAdapter<CicleDetailEntity.CommentsBean, FriendDetailCommentAdapter.ViewHolder> {

    /**
     * Receives like and sub-list clicks; the click handlers call it without a null check, so it
     * must be non-null.
     */
    CicleDetailCommentListener mlistener;

    public FriendDetailCommentAdapter(Context ctx,CicleDetailCommentListener listener) {
        super(ctx);
        this.mlistener=listener;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(Context mContext, View itemView, int viewType) {
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_detail_comment;
    }

    @Override
    public void bindData(final FriendDetailCommentAdapter.ViewHolder holder, final int position, final CicleDetailEntity.CommentsBean itemData) {
        holder.textName.setText(itemData.unickname);
        holder.textTime.setText( TimeUtils.getTimeFormatText(itemData.create_time));
        // The contains check keeps repeated binds from stacking the suffix on the stored bean,
        // e.g. "a.jpg" becomes "a.jpg/thumb_200" once and stays so on later binds.
        if (itemData.uimg!=null) {
            if (!itemData.uimg.contains("/thumb_200")) {
                itemData.uimg = itemData.uimg + "/thumb_200";
            }
        }
        ImageLoad.getInstance().LoadCircleImage(mContext, itemData.uimg, holder.imageIcon);

        // Hidden first so a recycled row never shows the previous item's sub-list; it is shown
        // again below only when sub is non-empty.
        holder.listComment.setVisibility(View.GONE);

        // Empty content passes 0 to setViewVisible for both the text and the toggle; non-empty
        // content passes 1, sets the text and measures it after layout.
        if (BaseUtil.isEmpty(itemData.content)){
            BaseUtil.setViewVisible(holder.textContent,0);
            BaseUtil.setViewVisible(holder.textPlus,0);
        }else{
            BaseUtil.setViewVisible(holder.textContent,1);
            BaseUtil.SetTextisNull(itemData.content,holder.textContent);
            // The line count is only known after the TextView lays out the new text, so the check
            // runs in a posted Runnable rather than inline.
            holder.textContent.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(holder.textContent.getLineCount()+"");
                    // Stored on the bean so the toggle click can restore the full height later
                    // without measuring again.
                    itemData.text_line = holder.textContent.getLineCount();
                    // Only texts over three lines get the toggle, e.g. a 5-line text is clamped to
                    // 3 with the expand label, or left at 5 with the collapse label when isopen is
                    // already true.
                    if (holder.textContent.getLineCount() > 3) {
                        holder.textContent.setMaxLines(3);
                        BaseUtil.setViewVisible(holder.textPlus, 1);
                        if (itemData.isopen) {
                            holder.textContent.setMaxLines(itemData.text_line);
                            holder.textPlus.setText(StringUtil.getString(R.string.desc_shrinkup,mContext));
                        } else {
                            holder.textContent.setMaxLines(3);
                            holder.textPlus.setText(StringUtil.getString(R.string.desc_spread,mContext));
                        }
                    } else {
                        // Short text hides the toggle, which a recycled row may still be showing
                        // from an earlier item.
                        BaseUtil.setViewVisible(holder.textPlus, 0);
                    }
                }
            });

        }
        // Set on every bind because the holder may now show another bean; the captured itemData is
        // this row's bean.
        holder.textPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isopen and applies the matching max lines and label at once, and because
                // the flag lives on the bean the state holds when the row is rebound.
                if(itemData.isopen){
                    itemData.isopen=false;
                    holder.textContent.setMaxLines(3);
                    holder.textPlus.setText(StringUtil.getString(R.string.desc_spread,mContext));
                }else{
                    itemData.isopen=true;
                    holder.textContent.setMaxLines(itemData.text_line);
                    holder.textPlus.setText(StringUtil.getString(R.string.desc_shrinkup,mContext));
                }
            }
        });

        // sub must be non-null, since size() is called on it directly.
        holder.listComment.setData(itemData.sub);
        if (itemData.sub.size()>0)
        {
            holder.listComment.setVisibility(View.VISIBLE);
        }
        // Click wiring and like state run after the content so each bind resets every part of the
        // row.
        setOnclick(holder,position,itemData);
        freshLike(holder,position,itemData);
    }


    /**
     * Sets the like count and picks the outline icon for is_like 0 and the filled icon for 1; any
     * other value leaves whatever icon the holder showed before.
     */
    private void freshLike(FriendDetailCommentAdapter.ViewHolder holder, final int position, final CicleDetailEntity.CommentsBean itemData){
        BaseUtil.SetTextisNull(itemData.like_num,holder.textLike);

        if (itemData.is_like==0){
            holder.imageLike.setImageResource(R.mipmap.content_icon_like_line);
        }else if (itemData.is_like ==1){
            holder.imageLike.setImageResource(R.mipmap.content_icon_like);
        }
    }

    /**
     * Both handlers pass the position captured at bind time rather than the bean, so the listener
     * must look the item up itself.
     */
    private void setOnclick(FriendDetailCommentAdapter.ViewHolder holder, final int position, final CicleDetailEntity.CommentsBean itemData){
        //点赞评论
        holder.layoutLike.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mlistener.userLikeClick(position);
            }
        });


        holder.listComment.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mlistener.userCommentListClick(position);
            }
        });

    }


    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.image_icon)
        ImageView imageIcon;
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.image_like)
        ImageView imageLike;
        @BindView(R.id.text_like)
        TextView textLike;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;
        @BindView(R.id.layout_comment)
        RelativeLayout layoutComment;
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.textPlus)
        TextView textPlus;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.list_comment)
        CommentListView listComment;

        public ViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
            // Runs after super so the fields are ready before bindData; a required id missing from
            // item_detail_comment makes the binding throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
