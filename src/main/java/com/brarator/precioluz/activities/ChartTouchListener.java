/*
 * Forwards every touch on the view to the activity's highlightHour together with the activity's
 * graphView, and always reports the touch as consumed.
 */
package com.brarator.precioluz.activities;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {

	final ComparisonChartActivity activity;
	
	ChartTouchListener(ComparisonChartActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.highlightHour(event, activity.graphView);
		return true;
	}

}
