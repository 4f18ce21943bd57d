package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics v3 API: the instance that hands out one tracker per tracking id. */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		// The context is ignored here; the real instance is set up from it.
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) trackers.put(trackingId, tracker = new Tracker(trackingId));
		return tracker;
	}
}
