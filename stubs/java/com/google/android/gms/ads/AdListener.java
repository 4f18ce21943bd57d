package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads API: the listener of an ad's events. */
public abstract class AdListener {
	/**
	 * The real AdListener also has onAdFailedToLoad and onAdOpened.
	 */
	public void onAdLoaded() {}
	public void onAdClosed() {}
}
