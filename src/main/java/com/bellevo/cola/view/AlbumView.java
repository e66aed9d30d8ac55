/*
 * Keeps a list of UpLoadBackEntity slots and redraws the attached GridLayout from it on every
 * change. setImages and setRootView both call refresh, which creates one ColorFilterImageView per
 * entry. A filled slot starts a drag on long press, carrying its index. Any slot that receives the
 * drop calls move, which reorders the list, redraws, and tells the Reorder callback. Clicks go to
 * OnItemClickListener along with whether the slot had an image.
 */
package com.bellevo.cola.view;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bellevo.cola.R;
import com.bellevo.cola.entity.UpLoadBackEntity;
import com.bellevo.cola.util.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo album of fixed slots drawn into the GridLayout given to setRootView. A slot with an image
 * can be long-pressed and dragged onto another to reorder the images; this view itself takes no
 * space.
 */
public class AlbumView extends View {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isViewPager);
    }

    public interface Reorder {
        void reorder(int oldPosition, int newPosition);
    }

    private GridLayout mRootView;
    /**
     * An entry with a null url is an empty slot. move assumes filled entries come before the empty
     * ones.
     */
    private List<UpLoadBackEntity> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Reorder mReorder;

    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setRootView(GridLayout rootView) {
        mRootView = rootView;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setReorder(Reorder reorder) {
        mReorder = reorder;
    }

    /**
     * One slot per entry; entries without a url are empty slots.
     */
    public void setImages(List<UpLoadBackEntity> items) {
        // The list is copied, so later changes to the caller's list do not show here.
        mItems = new ArrayList<>(items);
        refresh();
    }

    /**
     * The images in the order shown, without the empty slots.
     */
    public List<UpLoadBackEntity> getImages() {
        List<UpLoadBackEntity> images = new ArrayList<>();
        for (UpLoadBackEntity item : mItems) {
            if (item.getUrl() != null) {
                images.add(item);
            }
        }
        return images;
    }

    private void refresh() {
        // Before setRootView is called, images are only stored; they are drawn once the grid
        // arrives.
        if (mRootView == null) {
            return;
        }
        mRootView.removeAllViews();
        int columns = Math.max(1, mRootView.getColumnCount());
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // Square slots share the screen width after their margins. A 1080 px wide screen with
        // density 3 and 3 columns gives margin 12 and size 360 - 24 = 336.
        int size = getResources().getDisplayMetrics().widthPixels / columns - 2 * margin;
        for (int i = 0; i < mItems.size(); i++) {
            mRootView.addView(createSlot(i, mItems.get(i).getUrl(), size, margin));
        }
    }

    private View createSlot(final int position, String url, int size, int margin) {
        // filled decides three things: whether an image is loaded, whether long press starts a
        // drag, and the isViewPager flag given to the click listener.
        final boolean filled = url != null;
        ImageView slot = new ColorFilterImageView(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(margin, margin, margin, margin);
        slot.setLayoutParams(params);
        slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slot.setBackgroundResource(R.drawable.bg_album_add);
        if (filled) {
            ImageLoad.getInstance().loadImage(getContext(), url + "/thumb_200", slot);
        }
        slot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, filled);
                }
            }
        });
        if (filled) {
            slot.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The slot index is sent as the drag's local state, which the drop handler
                    // reads back; the ClipData carries the same index as text.
                    return v.startDrag(ClipData.newPlainText("position", "" + position),
                            new DragShadowBuilder(v), position, 0);
                }
            });
        }
        slot.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof Integer) {
                    move((Integer) event.getLocalState(), position);
                }
                // Returning true for every event, including ACTION_DRAG_STARTED, keeps the slot
                // receiving the drag events that lead up to ACTION_DROP.
                return true;
            }
        });
        return slot;
    }

    /**
     * Moves the image at from to position to (an empty slot means after the last image).
     */
    private void move(int from, int to) {
        int last = getImages().size() - 1;
        // A drop past the last image, such as onto an empty slot, is clamped to the last image.
        // from > last rejects a drag index that no longer points at an image.
        to = Math.min(to, last);
        if (from == to || from > last) {
            return;
        }
        // Removing first shifts later items left, so inserting at to leaves the image at index to.
        // For example, [A,B,C,_,_] moving 0 to 4 clamps to 2 and gives [B,C,A,_,_].
        mItems.add(to, mItems.remove(from));
        // Redrawing rebuilds every slot, so the position captured by each listener matches the new
        // order.
        refresh();
        if (mReorder != null) {
            mReorder.reorder(from, to);
        }
    }
}
