/*
 * Shows question and answer entries as list rows that hold a question text, an answer text and an
 * image. The type given at construction decides for every row whether the image is hidden or
 * shown. The list passed in is used as is, without a copy.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.QueAndAnsEntity;

import java.util.List;

public class MyQuestionAdapter extends BaseAdapter {
    private List<QueAndAnsEntity> entities;
    private Context context;
    private int type;

    public MyQuestionAdapter(Context context, List<QueAndAnsEntity> entities ,int type) {
        this.context = context;
        this.entities = entities;
        this.type=type;
    }

    @Override

    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but false for attaching applies the parent's layout
            // params, while leaving the list to add the row itself.
            convertView = inflater.inflate(
                    R.layout.item_my_question, parent,
                    false);
            holder = new ViewHolder();
            holder.mTvQuestion = (TextView) convertView.findViewById(R.id.tv_problem_item);
            holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img_item);
            holder.mTvAnswer = (TextView) convertView.findViewById(R.id.tv_answer_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind overwrites both texts, so a recycled row shows only the entry at this
        // position.
        QueAndAnsEntity entity = entities.get(position);
        holder.mTvQuestion.setText(entity.getQuestion());
        holder.mTvAnswer.setText(entity.getAnswer());
        // Type 0 uses GONE, so the image takes no space in the row. Any other type value shows the
        // image.
        if(type==0){
            holder.mIvImg.setVisibility(View.GONE);
        }else{
            holder.mIvImg.setVisibility(View.VISIBLE);
            holder.mIvImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row, so rebinding skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView mTvQuestion;
        ImageView mIvImg;
        TextView mTvAnswer;
    }
}
