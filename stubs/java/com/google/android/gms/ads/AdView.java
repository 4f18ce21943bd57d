package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads API: a banner view that serves no ad and stays empty. */
public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing, unlike the real view, which fetches a banner.
	 */
	public void loadAd(AdRequest request) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
