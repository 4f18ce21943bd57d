package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads API: an ad request, which holds nothing. */
public class AdRequest {
	private AdRequest() {}

	public static class Builder {
		/**
		 * Builds an empty request; the real Builder also takes targeting settings.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
