package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics v3 API: a tracker that logs each hit sent, with the fields set on it merged in. */
public class Tracker {
	private final Map<String, String> fields = new HashMap<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	/** A null value clears the field. */
	public synchronized void set(String key, String value) {
		if (value == null) fields.remove(key);
		else fields.put(key, value);
	}

	public synchronized void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(fields);
		sent.putAll(hit);
		// This only logs the hit; the real tracker queues it for dispatch.
		Log.i("Analytics", sent.toString());
	}
}
