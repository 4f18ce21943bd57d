/*
 * Sends touches on the overlay container to the fragment's point selection, emptying the container
 * first and putting the overlay graph back afterwards.
 */
package com.brarator.precioluz.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.GraphView;

class ChartTouchListener implements View.OnTouchListener {

    final GraphView graph;

    final GraphLoadTask task;

    ChartTouchListener(GraphLoadTask gltask, GraphView selectionGraph) {
        this.task = gltask;
        this.graph = selectionGraph;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        task.fragment.overlayContainer.removeAllViews();
        task.fragment.selectPointAt(event, graph);
        task.fragment.overlayContainer.addView(graph);
        // Returning true consumes the gesture, so move events keep arriving and the selection
        // follows the finger.
        return true;
    }
}
