/*
 * Moves the graph selection while a finger drags over the overlay container. Each ACTION_MOVE goes
 * to GraphFragment.selectPoint, then the overlay view is removed and added again. Other actions do
 * nothing, but returning true consumes every event, so later move events keep arriving.
 */
package com.brarator.precioluz.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.GraphView;

class HistoryTouchListener implements View.OnTouchListener {
    final HistoryLoadTask task;
    final GraphView graphView;

    HistoryTouchListener(final HistoryLoadTask task, GraphView graphView) {
        this.task = task;
        this.graphView = graphView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            task.fragment.selectPoint(event, graphView);
            task.fragment.overlayContainer.removeAllViews();
            task.fragment.overlayContainer.addView(graphView);
        }
        return true;
    }
}
