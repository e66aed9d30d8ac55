/*
 * Draws the entered pattern as a single black stroked polyline through the centres of the selected
 * nodes, in selection order. The stroke width comes from the constructor argument, and the layer
 * keeps a reference to the grid view so it can query the current touch event.
 */
package com.bellevo.cola.widget.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

public class NormalLineDrawLayer implements DrawLayer {
    private Paint linePaint;
    private NineGridView nineGridView;

    public NormalLineDrawLayer(NineGridView nineGridView, int width) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF000000);
        linePaint.setStrokeWidth(width);
        this.nineGridView = nineGridView;
    }

    @Override
    public void onDraw(Canvas canvas, List<NodeModel> allNode, List<NodeModel> choiseNode) {
        if (choiseNode == null || choiseNode.size() == 0) {
            return;
        }
        Path path = null;
        // The first node starts the path and each following node adds a straight segment, so two
        // nodes give one line and a single node gives a path with no visible segment.
        for (int i = 0; i < choiseNode.size(); i++) {
            Rect rect = choiseNode.get(i).getRect();
            // The centre is derived from the width alone, which relies on the grid's square cells.
            int R = (rect.right - rect.left) / 2;
            int circleX = rect.left + R;
            int circleY = rect.top + R;
            if (path == null) {
                path = new Path();
                path.moveTo(circleX, circleY);
            } else {
                path.lineTo(circleX, circleY);
            }
        }
        if (path != null && nineGridView != null && nineGridView.getCurrentEvent() != null) {
        }
        if (path != null) {
            canvas.drawPath(path, linePaint);
        }
    }
}
