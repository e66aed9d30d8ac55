/*
 * Custom view for a 3-by-3 pattern grid. It lays the nine numbered nodes out as square cells,
 * records in order the cells a finger moves across, and paints by delegating to a list of
 * DrawLayer objects. onMeasure computes every node's rect, which both touch handling and the
 * layers read, so nodes have no rect before the first measure. Moves append to choiseNode, notify
 * the listener and invalidate the view; resetChoise empties the selection. Layers draw in the
 * order they were added, so later layers paint over earlier ones.
 */
package com.bellevo.cola.widget.gesture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bellevo.cola.R;

import java.util.ArrayList;
import java.util.List;

public class NineGridView extends View {
    /**
     * Fallback margin in pixels, used when the ngv_itemMargin attribute is absent.
     */
    private final static int DEFAULT_ITEM_MARGIN = 16;

    private int itemMargin;
    /**
     * Nodes are numbered 0 to 8 row by row, so number = row * 3 + column.
     */
    private NodeModel[][] nodes = {
            {new NodeModel(0), new NodeModel(1), new NodeModel(2)},
            {new NodeModel(3), new NodeModel(4), new NodeModel(5)},
            {new NodeModel(6), new NodeModel(7), new NodeModel(8)}};

    /**
     * Selected nodes in the order they were entered; line layers draw the path in this order.
     */
    private List<NodeModel> choiseNode = new ArrayList<>();
    private List<NodeModel> allNode = new ArrayList<>();
    private List<DrawLayer> layers = new ArrayList<>();
    /**
     * Set only while a move event is being handled; layers read it through getCurrentEvent.
     */
    private MotionEvent currentEvent;

    /**
     * When false, touches fall through to View's default handling and the selection cannot change.
     */
    private boolean canEdit = true;

    private ChoiseChangeListener changeListener;

    public NineGridView(Context context) {
        // This constructor leaves itemMargin at 0, so the cells fill the width with no gaps.
        super(context);
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        itemMargin = (int) array.getDimension(R.styleable.NineGridView_ngv_itemMargin, DEFAULT_ITEM_MARGIN);
        array.recycle();
    }

    public NineGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Four margins: one before, two between and one after the three columns.
        int totalMargin = itemMargin * 4;


        // With width 1000 and margin 16, itemSize is (1000 - 64) / 3 = 312, so the columns start
        // at 16, 344 and 672 and the last one ends at 984.
        int itemSize = (width - totalMargin) / 3;
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                NodeModel nodeModel = nodes[i][j];
                int left = (j + 1) * itemMargin + j * itemSize;
                int top = (i + 1) * itemMargin + i * itemSize;
                int right = left + itemSize;
                int bottom = top + itemSize;
                Rect rect = new Rect(left, top, right, bottom);
                nodeModel.setRect(rect);
            }
        }

        // The height spec is ignored and the view is made square at the given width, which fits
        // the three rows built with the same itemSize.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (layers != null && layers.size() > 0) {

            for (int i = 0; i < layers.size(); i++) {
                DrawLayer layer = layers.get(i);
                // Every layer receives the same cached list of nine nodes and the live selection
                // list.
                layer.onDraw(canvas, getAllNodeList(), choiseNode);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canEdit) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Cleared on every event and set again only for moves, so it is null after a down or an
        // up.
        currentEvent = null;
        // onTouchStart fires only on a down with an empty selection, that is, the start of a fresh
        // attempt. A down while a pattern is still selected does not fire it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && choiseNode.size() == 0 && changeListener != null) {
            changeListener.onTouchStart();
        }
        // Only move events select nodes. The down position itself is not tested, so a tap without
        // any movement selects nothing.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            currentEvent = event;
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < nodes[i].length; j++) {
                    NodeModel nm = nodes[i][j];
                    Rect rect = nm.getRect();
                    // The strict comparisons exclude cell borders, so a point on an edge or in a
                    // margin selects nothing. Nodes already chosen are skipped, so each number
                    // appears at most once.
                    if (rect.left < x && rect.right > x && rect.top < y && rect.bottom > y && !choiseNode.contains(nm)) {
                        choiseNode.add(nm);
                        if (changeListener != null) {
                            changeListener.onChoiceChange();
                        }
                        break;
                    }
                }
            }
            postInvalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && changeListener != null) {
            changeListener.onTouchEnd();
        }
        // Returning true keeps the view receiving the rest of the gesture's move and up events.
        return true;
    }

    private List<NodeModel> getAllNodeList() {
        // The list is built on the first draw; once it holds nine nodes, later calls return it
        // unchanged.
        if (allNode.size() != 9) {
            allNode.clear();
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < nodes[i].length; j++) {
                    allNode.add(nodes[i][j]);
                }
            }
        }
        return allNode;
    }

    /**
     * Appends the node with this number to the end of the selection unless it is already chosen,
     * without notifying the listener. Numbers outside 0 to 8 change nothing.
     */
    public void setChoiseNodeByNumber(int number) {
        for (int i = 0; i < nodes.length; i++) {
            for (int j = 0; j < nodes[i].length; j++) {
                if (number == nodes[i][j].getNumber() && !choiseNode.contains(nodes[i][j])) {
                    choiseNode.add(nodes[i][j]);
                    break;
                }
            }
        }
        postInvalidate();
    }

    public MotionEvent getCurrentEvent() {
        return currentEvent;
    }

    public void addDrawLayer(DrawLayer drawLayer) {
        if (drawLayer != null) {
            if (layers == null) {
                layers = new ArrayList<>();
            }

            layers.add(drawLayer);
            postInvalidate();
        }

    }

    public void resetChoise() {
        if (choiseNode != null) {
            choiseNode.clear();
        }
        postInvalidate();
    }


    public List<NodeModel> getChoiseNode() {
        // Returns the live list rather than a copy, so callers see later selections and
        // resetChoise empties it.
        return choiseNode;
    }

    public void setChangeListener(ChoiseChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChoiseChangeListener {
        void onChoiceChange();

        void onTouchStart();

        void onTouchEnd();
    }
}
