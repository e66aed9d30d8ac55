/*
 * Lists label strings as selectable rows, marking each row with a check image and darker text when
 * its label is in the chosen list. The constructor builds the display list with chosen labels
 * first, and each row's click listener edits the chosen list and redraws the list. When type is 1
 * a row click adds or removes its label, up to 10. Any other type keeps at most one label.
 * getChoiceData hands back that same list, so callers read the result after the user is done.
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
import com.bellevo.cola.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private Context context;
    private int type;//类型
    private List<String> data;
    private List<String> choiceData;

    /**
     * Builds the display order as the chosen labels followed by the remaining labels in data,
     * dropping repeats. For example, choiceData [b] and data [a, b, c] give [b, a, c]. A non-empty
     * choiceData is kept as the caller's own list, so clicks change it in place. A null or empty
     * choiceData is replaced by a new list, which means later contains and add calls never see
     * null.
     */
    public LabelAdapter(Context context, int type, List<String> data,
                        List<String> choiceData) {
        List<String> temp = new ArrayList<>();
        if (choiceData != null && choiceData.size() > 0) {
            temp.addAll(choiceData);
        } else {
            choiceData = new ArrayList<>();
        }
        for (int i = 0; i < data.size(); i++) {
            if (!temp.contains(data.get(i))) {
                temp.add(data.get(i));
            }
        }
        this.data = temp;
        this.context = context;
        this.type = type;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.item_label_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The check mark is read from choiceData on every bind, so a recycled row never keeps the
        // state of the label it showed before.
        holder.setData(data.get(position), choiceData.contains(data.get(position)), type);
        return convertView;
    }

    /**
     * The cast only succeeds when the kept list is an ArrayList. That holds for the list made in
     * the constructor and for callers who pass an ArrayList.
     */
    public ArrayList<String> getChoiceData() {
        return (ArrayList<String>) choiceData;
    }

    class ViewHolder {
        private TextView mTvContent;
        private ImageView mIvImg;
        private View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            mTvContent = (TextView) rootView.findViewById(R.id.tv_label);
            mIvImg = (ImageView) rootView.findViewById(R.id.iv_img);
        }

        public void setData(final String item, boolean choised, final int type) {
            mIvImg.setVisibility(choised ? View.VISIBLE : View.INVISIBLE);
            if (choised) {
                mTvContent.setTextColor(Color.parseColor("#000000"));
            } else {
                mTvContent.setTextColor(Color.parseColor("#666666"));
            }
            mTvContent.setText(item);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multi-choice mode. The size check blocks an add once 10 labels are chosen,
                    // since size greater than 9 means 10 or more. It runs only on adds, so
                    // removing always works.
                    if (type == 1) {
                        if (choiceData.contains(item)) {
                            choiceData.remove(item);
                        } else {
                            if (choiceData.size() > 9) {
                                ToastUtil.show("最多选择10个标签");
                            } else {
                                choiceData.add(item);
                            }

                        }
                    } else {
                        // Single-choice mode. Clicking the chosen label clears it, and clicking
                        // any other label replaces the choice.
                        boolean wasChosen = choiceData.contains(item);
                        choiceData.clear();
                        if (!wasChosen) {
                            choiceData.add(item);
                        }
                    }
                    // Every row is redrawn, not only the clicked one, so other rows lose their
                    // marks when a single choice moves.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
