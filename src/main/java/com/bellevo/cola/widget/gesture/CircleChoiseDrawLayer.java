/*
 * Marks each selected node with a small black anti-aliased dot centred in its cell, with a radius
 * of one third of half the cell width. Unselected nodes are left untouched.
 */
package com.bellevo.cola.widget.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class CircleChoiseDrawLayer implements DrawLayer {
    private Paint choisePaint;

    public CircleChoiseDrawLayer() {
        choisePaint = new Paint();
        choisePaint.setColor(0xFF000000);
        choisePaint.setStyle(Paint.Style.FILL);
        choisePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas, List<NodeModel> allNode, List<NodeModel> choiseNode) {
        for (int i = 0; i < choiseNode.size(); i++) {
            Rect rect = choiseNode.get(i).getRect();
            int R = (rect.right - rect.left) / 2;
            int circleX = rect.left + R;
            int circleY = rect.top + R;
            // For a 100-pixel cell, R is 50 and integer division gives a dot radius of 16.
            canvas.drawCircle(circleX, circleY, R / 3, choisePaint);
        }
    }
}
