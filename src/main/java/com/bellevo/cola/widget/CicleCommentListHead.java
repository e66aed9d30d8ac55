/*
 * Header view for one comment in a list. It inflates its layout into itself and fills avatar,
 * name, formatted time and text from the entity, then shows the like count and like icon. Tapping
 * the like area hands the row position and a refresh callback to the outside listener. That
 * callback re-reads like_num and is_like from the same entity object, so changes written to that
 * object appear when it is called.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.CicleCommentLevelEntity;
import com.bellevo.cola.listener.CicleCommentListHeadFreshListener;
import com.bellevo.cola.listener.CicleCommentListHeadListener;
import com.bellevo.cola.util.BaseUtil;
import com.bellevo.cola.util.ImageLoad;
import com.bellevo.cola.util.TimeUtils;

public class CicleCommentListHead extends RelativeLayout {
    Context mContext;
    CicleCommentLevelEntity entity;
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
    @BindView(R.id.layout_like)
    LinearLayout layoutLike;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;
    @BindView(R.id.text_content)
    TextView textContent;


    /**
     * Row index handed back to the listener on a like tap, so the listener can tell which comment
     * was pressed.
     */
    int mposition;
    CicleCommentListHeadListener mlistener;
    public CicleCommentListHead(Context context, int position, CicleCommentLevelEntity mentity, CicleCommentListHeadListener listener) {
        super(context);
        entity=mentity;
        mContext=context;
        mposition=position;
        mlistener=listener;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_cicle_comment_level_head, this);
        ButterKnife.bind(this);

        // The thumbnail suffix is appended only when missing, and the entity itself is changed.
        // The contains check keeps a reused entity from getting it twice.
        if (entity.uimg!=null&&!entity.uimg.contains("/thumb_200")){
            entity.uimg = entity.uimg + "/thumb_200";
        }
        ImageLoad.getInstance().LoadCircleImage(mContext, entity.uimg, imageIcon);
        BaseUtil.SetTextisNull(entity.unickname, textName);
        BaseUtil.SetTextisNull(TimeUtils.getTimeFormatText(entity.create_time), textTime);
        BaseUtil.SetTextisNull(entity.content,textContent);

        refeshLike();
        setOnclick();

    }

    /**
     * The refresh callback is created here, before the click listener that passes it out, so a tap
     * never hands over null.
     */
    private void setOnclick(){
        mfreshlistener=new CicleCommentListHeadFreshListener() {
            @Override
            public void userLike() {
                refeshLike();
            }
        };

        layoutLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.userLike(mposition,mfreshlistener);
            }
        });
    }

    CicleCommentListHeadFreshListener mfreshlistener;
    private void refeshLike(){
        BaseUtil.SetTextisNull(entity.like_num,textLike);
        // An is_like value other than 0 or 1 leaves whatever icon is already set.
        if (entity.is_like==0){
            imageLike.setImageResource(R.mipmap.content_icon_like_line);
        }else if (entity.is_like==1){
            imageLike.setImageResource(R.mipmap.content_icon_like);
        }
    }
}
