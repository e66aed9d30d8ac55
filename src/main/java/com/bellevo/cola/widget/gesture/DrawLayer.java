/*
 * One painting pass, given the canvas, all nodes and the ordered selection.
 */
package com.bellevo.cola.widget.gesture;

import android.graphics.Canvas;

import java.util.List;

public interface DrawLayer {
    void onDraw(Canvas canvas, List<NodeModel> allNode, List<NodeModel> choiseNode);
}
