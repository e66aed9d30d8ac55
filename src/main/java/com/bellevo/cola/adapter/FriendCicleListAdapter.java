/*
 * Fills each row of a post list from a CicleListEntity: avatar, name, counts, time, text, image
 * grid, video cover, address, like icon and a relationship label. Overrides of BaseRecyclerAdapter
 * supply the row layout and a ViewHolder whose views ButterKnife binds. bindData then calls
 * initView, which sets the views in a fixed order and ends with setOnclick. Each click handler
 * captures the position passed to bindData, so only that position, never the entity, reaches the
 * CicleListListener. text_relationship and text_plus are reset before their conditional branches
 * so that a holder bound earlier does not keep old state.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.base.BaseRecyclerAdapter;
import com.bellevo.cola.base.BaseRecyclerViewHolder;
import com.bellevo.cola.entity.CicleListEntity;
import com.bellevo.cola.listener.CicleListListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.DrawableUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.SPHelper;
import com.bellevo.cola.util.StringUtil;
import com.bellevo.cola.util.TimeUtils;
import com.bellevo.cola.widget.MultiImageView;
import com.bellevo.cola.widget.RatioFramelayou;

import java.util.ArrayList;

public class FriendCicleListAdapter extends BaseRecyclerAdapter<CicleListEntity, FriendCicleListAdapter.ViewHolder> {

    /**
     * Receiver of every click in a row. It is set once by the constructor and called without a
     * null check, so it must not be null by the time a click happens.
     */
    CicleListListener mlistener;
    /**
     * Line count above which post text is clamped and text_plus is switched on; see the posted
     * check near the end of initView.
     */
    final int TEXT_MAX_LINE = 4;

    public FriendCicleListAdapter(Context ctx, CicleListListener mlistener) {
        super(ctx);
        this.mlistener = mlistener;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(Context mContext, View itemView, int viewType) {
        return new ViewHolder(mContext, itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_friend_cicle_list;
    }

    @Override
    public void bindData(ViewHolder holder, int position, CicleListEntity itemData) {
        initView(holder, position, itemData);
    }

    /**
     * Relies on img_arr being non-null and, for other users' posts, on relation_type being
     * non-null, because both are dereferenced directly.
     */
    private void initView(final ViewHolder holder, final int position, final CicleListEntity itemData) {
        // The avatar URL gets /thumb_200 appended on each bind, while the entity's uimg field
        // itself is left unchanged.
        ImageLoad.getInstance().LoadCircleImage(mContext, itemData.uimg + "/thumb_200", holder.image_icon);
        holder.text_name.setText(itemData.nickname);

        BaseUtil.SetTextisNull(itemData.like_num, holder.text_like);
        BaseUtil.SetTextisNull(itemData.comment_num, holder.text_comment);
        holder.textTime.setText(TimeUtils.getTimeFormatText(itemData.create_time));


        if (1 == itemData.uid) {
            BaseUtil.setViewVisible(holder.image_more, 0);
        } else {
            BaseUtil.setViewVisible(holder.image_more, 1);
        }

        // Empty content only changes the view's flag and writes no text; only non-empty content is
        // written into text_content.
        if (BaseUtil.isEmpty(itemData.content)) {
            BaseUtil.setViewVisible(holder.text_content, 0);
        } else {
            BaseUtil.setViewVisible(holder.text_content, 1);
            BaseUtil.SetTextisNull(itemData.content, holder.text_content);
        }

        //设置图片内容显示
        if (itemData.img_arr.size() > 0) {
            holder.image_content.setVisibility(View.VISIBLE);
            // The grid receives every image URL in order but takes its size from the first image
            // only, converting the width and height strings with StringUtil.StringToInt. Example:
            // images of 800x600, 400x400 and 200x900 give three URLs and dimensions of 800 by 600.
            ArrayList<String> url = new ArrayList<>();
            for (CicleListEntity.ImgArrBean bean : itemData.img_arr) {
                url.add(bean.url);
            }
            holder.image_content.setList(url, StringUtil.StringToInt(itemData.img_arr.get(0).width), StringUtil.StringToInt(itemData.img_arr.get(0).height));
        } else {
            holder.image_content.setVisibility(View.GONE);
        }

        //视频动态
        if (BaseUtil.isEmpty(itemData.video_url)) {
            holder.layoutVideo.setVisibility(View.GONE);
        } else {
            holder.layoutVideo.setVisibility(View.VISIBLE);
            // Only the cover image is loaded here; playback goes through mlistener.playvideo from
            // the click on layoutVideo.
            ImageLoad.getInstance().loadImageVoid(mContext, itemData.cover_url, holder.image_video_bg);
        }

        //设置地区
        if (itemData.address != null && !itemData.address.equals("")) {
            // A null address and an empty address both hide the view.
            holder.text_adress.setVisibility(View.VISIBLE);
            holder.text_adress.setText(itemData.address);
        } else {
            holder.text_adress.setVisibility(View.GONE);
        }

        // Only the values 0 and 1 change the icon; any other is_like value leaves whatever icon
        // the view already shows.
        if (itemData.is_like == 0) {
            holder.imageLike.setImageResource(R.mipmap.content_icon_like_line);
        } else if (itemData.is_like == 1) {
            holder.imageLike.setImageResource(R.mipmap.content_icon_like);
        }

        // Starts at flag 0, and only the branches below that set a label switch it to 1. Any
        // unmatched status or relation_type leaves it at 0.
        BaseUtil.setViewVisible(holder.text_relationship, 0);
        //设置关系显示
        if (itemData.uid == SPHelper.getInstence(getContext()).getUserId(-1)) {//显示自己的来源
            if (itemData.status == 0) {
                holder.text_relationship.setText("仅自己可见");
                holder.text_relationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_oneself, getContext()), null, null, null);
                holder.text_relationship.setVisibility(View.GONE);
                BaseUtil.setViewVisible(holder.text_relationship, 1);
            } else if (itemData.status == 3) {
                holder.text_relationship.setText("指定好友查看");
                holder.text_relationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_friend, getContext()), null, null, null);
                BaseUtil.setViewVisible(holder.text_relationship, 1);

            }

        } else {
            //处理显示 匹配相关
            if (itemData.relation_type.equals("like")) {
                // equals is called on relation_type, so it must be non-null here. Three values are
                // handled: like, super_like and friend.
                holder.text_relationship.setText("喜欢");
                holder.text_relationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_likeyou, getContext()), null, null, null);
                BaseUtil.setViewVisible(holder.text_relationship, 1);
            } else if (itemData.relation_type.equals("super_like")) {
                holder.text_relationship.setText("Super like");
                holder.text_relationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_superlike, getContext()), null, null, null);
                BaseUtil.setViewVisible(holder.text_relationship, 1);
            } else if (itemData.relation_type.equals("friend")) {
                holder.text_relationship.setText("配对");
                holder.text_relationship.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getDrawableInt(R.mipmap.content_icon_pair, getContext()), null, null, null);
                BaseUtil.setViewVisible(holder.text_relationship, 1);
            }
        }

        // text_plus starts at flag 0 and only the posted check below can switch it to 1.
        BaseUtil.setViewVisible(holder.text_plus, 0);
        if (!BaseUtil.isEmpty(itemData.content)) {
            // The line count is known only after the TextView has been laid out, so the check is
            // posted to run afterwards. Example: content that wraps to 6 lines exceeds
            // TEXT_MAX_LINE of 4, so it is cut to 4 lines and text_plus gets flag 1. Content of 3
            // lines leaves both views as they are.
            holder.text_content.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.text_content.getLineCount() > TEXT_MAX_LINE) {
                        if (!BaseUtil.isEmpty(itemData.content)) {
                            holder.text_content.setMaxLines(TEXT_MAX_LINE);
                            BaseUtil.setViewVisible(holder.text_plus, 1);
                        }
                    }
                }
            });
        }

        setOnclick(holder, position, itemData);
    }


    /**
     * Attaches six click handlers, one per tappable area. Each closure captures the bind-time
     * position, so the value reported is the position the row had when it was last bound.
     */
    private void setOnclick(final FriendCicleListAdapter.ViewHolder holder, final int position, final CicleListEntity itemData) {

        holder.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.user_like_click(position);
            }
        });

        holder.layoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.user_comment_click(position);
            }
        });

        holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.playvideo(position);
            }
        });

        holder.image_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.user_report(position);
            }
        });

        // Image taps report both the row position and the index of the tapped image within the
        // grid.
        holder.image_content.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int imagePosition) {
                mlistener.clickImage(position, imagePosition);
            }
        });

        holder.image_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.clickIcon(position);
            }
        });
    }

    /**
     * The fields stay package-private because FriendCicleListAdapter$ViewHolder_ViewBinding
     * assigns them directly.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.text_relationship)
        TextView text_relationship;


        @BindView(R.id.image_icon)
        ImageView image_icon;
        @BindView(R.id.text_name)
        TextView text_name;
        @BindView(R.id.text_content)
        TextView text_content;
        @BindView(R.id.image_content)
        MultiImageView image_content;
        @BindView(R.id.text_adress)
        TextView text_adress;
        @BindView(R.id.text_like)
        TextView text_like;
        @BindView(R.id.text_comment)
        TextView text_comment;
        @BindView(R.id.image_like)
        ImageView imageLike;
        @BindView(R.id.layout_like)
        RelativeLayout layoutLike;
        @BindView(R.id.layout_comment)
        RelativeLayout layoutComment;
        @BindView(R.id.image_more)
        ImageView image_more;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.layout_video)
        RatioFramelayou layoutVideo;
        @BindView(R.id.image_video_bg)
        ImageView image_video_bg;
        @BindView(R.id.text_plus)
        TextView text_plus;



        public ViewHolder(Context ctx, View itemView) {
            super(ctx, itemView);
            // ButterKnife.bind fills every @BindView field through that binding class, so an id
            // missing from the row layout throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
