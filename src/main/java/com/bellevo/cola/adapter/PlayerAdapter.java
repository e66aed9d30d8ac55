/*
 * Lists strings as rows that toggle in and out of a chosen list when clicked, with no limit on how
 * many are chosen. Rows show labels in the order of data. A chosen row gets a visible check image
 * and black text, and the others get grey text. The chosen list passed in is edited directly, and
 * getChoiceData returns it.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevo.cola.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends BaseAdapter {
    private List<String> data;
    private Context context;
    private List<String> choiceData;

    /**
     * Neither list is copied, and choiceData must not be null, because getView calls contains on
     * it for every row.
     */
    public PlayerAdapter(Context context, List<String> data, List<String> choiceData) {
        this.context = context;
        this.data = data;
        this.choiceData = choiceData;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.item_label_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The chosen state is recomputed from choiceData on each bind, so recycled rows reflect
        // the current selection.
        holder.setData(data.get(position), choiceData.contains(data.get(position)));
        return convertView;
    }

    class ViewHolder {
        private TextView mTv;
        private ImageView mIV;
        private View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            mTv = (TextView) rootView.findViewById(R.id.tv_label);
            mIV = (ImageView) rootView.findViewById(R.id.iv_img);
        }

        public void setData(final String item, boolean choised) {
            mIV.setVisibility(choised ? View.VISIBLE : View.INVISIBLE);
            if (choised) {
                mTv.setTextColor(Color.parseColor("#000000"));
            } else {
                mTv.setTextColor(Color.parseColor("#666666"));
            }
            mTv.setText(item);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click toggles membership: a chosen label is removed and any other is added.
                    // Repeated labels in data share one entry.
                    if (choiceData.contains(item)) {
                        choiceData.remove(item);
                    } else {
                        choiceData.add(item);
                    }

                    // All rows are redrawn so every row's check mark matches choiceData after the
                    // change.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * The cast works only when the caller passed an ArrayList as choiceData.
     */
    public ArrayList<String> getChoiceData() {
        return (ArrayList<String>) choiceData;
    }
}
