/*
 * Fills each selected cell with a black disc whose radius is half the cell width, without
 * anti-aliasing. Nothing is drawn when the selection is null or empty.
 */
package com.bellevo.cola.widget.gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class FullCircleChoiseDrawLayer implements DrawLayer {

    private Paint paint = new Paint();

    public FullCircleChoiseDrawLayer(){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
    }

    @Override
    public void onDraw(Canvas canvas, List<NodeModel> allNode, List<NodeModel> choiseNode) {
        if(choiseNode==null||choiseNode.size()==0){
            return;
        }

        for(int i=0;i<choiseNode.size();i++){
             Rect rect = choiseNode.get(i).getRect();
            int R = (rect.right - rect.left) / 2;
            int circleX = rect.left + R;
            int circleY = rect.top + R;
            // With the radius equal to half the width, the disc touches all four sides of a square
            // cell.
            canvas.drawCircle(circleX, circleY, R, paint);
        }
    }
}
