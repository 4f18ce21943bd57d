package com.brarator.precioluz.activities;

import android.content.pm.ActivityInfo;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial as soon as it has loaded.
 */
class InterstitialAdListener extends AdListener {
	final MainActivity activity;
	
	InterstitialAdListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Drops any orientation request so the activity follows the device again after the ad.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	@Override
	public void onAdLoaded() {
		if (activity.interstitialAd.isLoaded()) {
			int currentOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(currentOrientation);
			activity.interstitialAd.show();
		}
	}
}
