package com.brarator.precioluz.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch on the overlay container to selectPointAt. Returning true keeps the whole
 * gesture coming here.
 */
class ChartTouchListener implements View.OnTouchListener {

    final com.a.a.b graph;

    final GraphLoadTask task;

    ChartTouchListener(GraphLoadTask gltask, com.a.a.b selectionGraph) {
        this.task = gltask;
        this.graph = selectionGraph;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The graph is detached while its series change and re-added afterwards.
        task.fragment.overlayContainer.removeAllViews();
        task.fragment.selectPointAt(event, graph);
        task.fragment.overlayContainer.addView(graph);
        return true;
    }
}
