/*
 * Lists, one under another, at most the first two replies of a circle detail entry, each inflated
 * from item_cicle_detail_comment. setData clears the old rows and rebuilds them from the given
 * list. getView styles each row by reply level, and the second row also shows the total reply
 * count.
 */
package com.bellevo.cola.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.CicleDetailEntity;
import com.bellevo.cola.util.StringUtil;

import java.util.List;

/**
 * 圈内详情评论
 */

public class CommentListView extends LinearLayout{
    Context mContext;




    public CommentListView(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initview();
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initview();
    }

    private void initview() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Kept so that getView can index the current list by position.
     */
    List<CicleDetailEntity.SubBean> mdata;
    public void setData(List<CicleDetailEntity.SubBean> list){
        mdata=list;
        removeAllview();
        // An empty list leaves the view cleared, with no rows.
        if(list.size()==0){
            return;
        }
        // Caps the rows at two. With 1 item only row 0 is added; with 5 items rows 0 and 1 are
        // added, and row 1 shows "共5条回复".
        for (int i = 0; i < 2; i++) {
            if(i<=mdata.size()-1) {
                addView(getView(i));
            }
        }
    }




    /**
     * 清除子View
     */
    public void removeAllview() {
        removeAllViews();

    }

    /**
     * 获取view
     */
    private View getView(final int position) {

        View convertView = View.inflate(mContext, R.layout.item_cicle_detail_comment, null);
        TextView commentTv= (TextView) convertView.findViewById(R.id.text_comment);
        TextView commentOtherTv= (TextView) convertView.findViewById(R.id.text_comment_other);
        // The count line is hidden by default; only the row at position 1 turns it on.
        commentOtherTv.setVisibility(GONE);
        // Level 2 renders "nickname : content", with the nickname left out when it is null. Level
        // 3 renders "回复" + to_nickname + " : content". Any other level keeps the text from the
        // layout.
        if(mdata.get(position).level==2){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if(mdata.get(position).unickname!=null){
                builder.append(StringUtil.setTextSpan(mContext, mdata.get(position).unickname, R.color.C_348ECB, null));
            }
            builder.append(StringUtil.setTextSpan(mContext, " : ", R.color.C_4D4D4D, null));
            builder.append(StringUtil.setTextSpan(mContext, mdata.get(position).content, R.color.C_4D4D4D, null));
            commentTv.setText(builder);
        }else if(mdata.get(position).level==3){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(StringUtil.setTextSpan(mContext, "回复", R.color.C_4D4D4D, null));
            builder.append(StringUtil.setTextSpan(mContext, mdata.get(position).to_nickname, R.color.C_348ECB, null));
            builder.append(StringUtil.setTextSpan(mContext, " : ", R.color.C_4D4D4D, null));
            builder.append(StringUtil.setTextSpan(mContext, mdata.get(position).content, R.color.C_4D4D4D, null));
           commentTv.setText(builder);
        }
        // The count is only on the second row, so a list with exactly one reply shows no total.
        if(position==1){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(StringUtil.setTextSpan(mContext, "共"+mdata.size()+"条回复", R.color.C_348ECB, null));
            commentOtherTv.setVisibility(VISIBLE);
            commentOtherTv.setText(builder);
        }

        return convertView;
    }






}
