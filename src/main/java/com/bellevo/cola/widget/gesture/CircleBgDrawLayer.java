/*
 * Draws the idle look of all nine grid cells: a white filled disc inside a black anti-aliased ring
 * 3 pixels wide. Each is sized from its node's rect width and centred in the cell.
 */
package com.bellevo.cola.widget.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class CircleBgDrawLayer implements DrawLayer {
    private Paint bgPaint;
    private Paint wPaint;

    public CircleBgDrawLayer() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(3);
        bgPaint.setColor(0xFF000000);

        wPaint = new Paint();
        wPaint.setColor(0xFFFFFFFF);
        wPaint.setStyle(Paint.Style.FILL);


    }

    @Override
    public void onDraw(Canvas canvas, List<NodeModel> allNode, List<NodeModel> choiseNode) {
        for (int i = 0; i < allNode.size(); i++) {
            final NodeModel nodeModel = allNode.get(i);
            Rect rect = nodeModel.getRect();
            // The radius is half the cell width minus half the stroke, so the outer edge of the
            // ring meets the rect sides. For example, width 100 gives 50 - 1.5 = 48.5, truncated
            // to R = 48, and a white disc of radius 46.5.
            int R = (int) ((rect.right - rect.left) / 2 - bgPaint.getStrokeWidth() / 2);
            int circleX = rect.left + (rect.right - rect.left) / 2;
            // The vertical centre also uses the width, which relies on the square cells that
            // NineGridView lays out.
            int circleY = rect.top + (rect.right - rect.left) / 2;
            canvas.drawCircle(circleX, circleY, R - bgPaint.getStrokeWidth() / 2, wPaint);
            canvas.drawCircle(circleX, circleY, R, bgPaint);


        }
    }
}
