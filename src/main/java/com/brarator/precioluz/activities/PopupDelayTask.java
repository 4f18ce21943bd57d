/*
 * Shows the intro popup on the main thread, then waits on a background thread for the given number
 * of milliseconds. Afterwards it slides the popup down and hides it, unless the task was
 * cancelled. onPreExecute stores the layout it looks up in activity.popupLayout, which hidePopup
 * later reads.
 */
package com.brarator.precioluz.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.brarator.precioluz.R;

class PopupDelayTask extends AsyncTask<Integer, Void, Void> {
	final MainActivity activity;
	
	PopupDelayTask(MainActivity activity) {
		super();
		this.activity = activity;
	}
	protected Void sleepDelay(Integer... times) {
		try {
			// Only times[0] is used. An interrupt logs the error and ends the wait early, and the
			// popup is still hidden afterwards.
			Thread.sleep(times[0]);
		} catch (InterruptedException e) {
			Log.e("Main popup", e.getMessage());
		}
		
		return null;
	}
	protected void hidePopup(Void result) {
		if (!isCancelled()) {
			Animation anim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.complete_popup_slide_down);
			activity.popupLayout.startAnimation(anim);
			activity.popupLayout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected Void doInBackground(Integer... times) {
		return sleepDelay(times);
	}
	@Override
	protected void onPostExecute(Void result) {
		hidePopup(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.popupLayout = (RelativeLayout) activity.findViewById(R.id.popup_layout);
		activity.popupLayout.setVisibility(View.VISIBLE);
	}
}
