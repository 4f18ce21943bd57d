package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads API: an interstitial that serves no ad. It reports itself loaded on the main
 * thread after loadAd has returned, and closed right after show.
 */
public class InterstitialAd {
	private final Handler h = new Handler(Looper.getMainLooper());
	private AdListener l;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) {}

	public void setAdListener(AdListener listener) {
		l = listener;
	}

	public void loadAd(AdRequest request) {
		// Always reports a load, even with no ad unit id set; a real load can fail.
		h.post(() -> {
			loaded = true;
			if (l != null) l.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		h.post(() -> {
			if (l != null) l.onAdClosed();
		});
	}
}
