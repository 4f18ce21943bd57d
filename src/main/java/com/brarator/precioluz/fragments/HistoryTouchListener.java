package com.brarator.precioluz.fragments;

import android.view.MotionEvent;
import android.view.View;

class HistoryTouchListener implements View.OnTouchListener {
    final HistoryLoadTask task;
    final com.a.a.b graphView;

    HistoryTouchListener(final HistoryLoadTask task, com.a.a.b graphView) {
        this.task = task;
        this.graphView = graphView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only drags select, so a tap alone does nothing. Returning true consumes every event, so
        // later moves keep arriving.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            task.fragment.selectPoint(event, graphView);
            task.fragment.overlayContainer.removeAllViews();
            task.fragment.overlayContainer.addView(graphView);
        }
        return true;
    }
}
