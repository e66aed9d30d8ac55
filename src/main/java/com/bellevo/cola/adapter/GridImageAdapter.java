/*
 * Grid adapter for picked images followed by an add tile: cells below the data size show an image
 * with a delete button, and one extra cell shows the add icon until maxImages is reached. Taps go
 * to the listener as itemClick and deletClick with the cell position. The adapter holds the
 * caller's list by reference and never modifies it; SetData and notifyDataSetChanged(List) only
 * swap the reference.
 */
package com.bellevo.cola.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.bellevo.cola.R;
import com.bellevo.cola.listener.ImageClickListener;
import com.bellevo.cola.util.ImageLoad;

import java.util.List;

public class GridImageAdapter extends BaseAdapter {

    private List<ImageItem> datas;
    private Context context;
    private ImageClickListener mlistener;
    /**
     * Upper limit on images, 9 by default and changeable through setMaxImages.
     */
    private int maxImages = 9;
    private LayoutInflater inflater;

    public GridImageAdapter(List<ImageItem> datas, Context context, ImageClickListener listener) {
        this.datas = datas;
        this.context = context;
        this.mlistener = listener;
        inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public List<ImageItem> getData() {
        return datas;
    }

    /**
     * Swaps the list without refreshing; notifyDataSetChanged(List) does both.
     */
    public void SetData(List<ImageItem> photos) {
        this.datas = photos;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // Cells are the images plus one add tile, or just the tile when data is null; once the
        // image count reaches maxImages the tile is dropped, e.g. with a limit of 9, 4 images give
        // 5 cells and 9 images give 9.
        int count = datas == null ? 1 : datas.size() + 1;
        if (count >= maxImages + 1) {
            return datas.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here. Callers read images through getData() and the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    /**
     * Replaces the list and refreshes the grid in one call.
     */
    public void notifyDataSetChanged(List<ImageItem> datas) {
        this.datas = datas;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is built once per inflated view and stored in its tag, so recycled views skip
        // the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position below the data size is an image cell; anything else, including every cell
        // when data is null, is the add tile.
        if (datas != null && position < datas.size()) {
            ImageLoad.getInstance().loadImage(datas.get(position).path, viewHolder.ivimage,context,true);
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which indexes into getData().
                    mlistener.deletClick(position);
                }
            });

        } else {
            ImageLoad.getInstance().displayFromDrawable(context, R.mipmap.content_icon_add, viewHolder.ivimage);
            // The add icon is stretched to fill the whole cell.
            viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);

            // The delete button exists only on image cells.
            viewHolder.btdel.setVisibility(View.GONE);
        }
        //图片点击事件
        viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both image cells and the add tile report itemClick; the add tile's position
                // equals the data size, or 0 when data is null.
                mlistener.itemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the image view and delete button found once per inflated cell view.
     */
    public class ViewHolder {
        public final ImageView ivimage;
        public final Button btdel;
        public final View root;

        public ViewHolder(View root) {
            this.ivimage = (ImageView) root.findViewById(R.id.image_show);
            this.btdel = (Button) root.findViewById(R.id.bt_del);
            this.root = root;
        }
    }
}
