/*
 * Shows a full-screen ad as soon as it finishes loading. While the ad is up, the activity is
 * pinned to its current orientation, and the lock is released with SCREEN_ORIENTATION_UNSPECIFIED
 * once the ad closes.
 */
package com.brarator.precioluz.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final MainActivity activity;
	
	InterstitialAdListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	@Override
	public void onAdLoaded() {
		// Nothing is locked or shown unless the ad object itself reports that it is loaded.
		if (activity.interstitialAd.isLoaded()) {
			// Locks the screen in the orientation it has now until the ad closes.
			int currentOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			activity.setRequestedOrientation(currentOrientation);
			activity.interstitialAd.show();
		}
	}
}
