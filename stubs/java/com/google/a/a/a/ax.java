package com.google.a.a.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics v3 API: a tracker that logs each hit sent, with the fields set on it merged in. */
public class ax {
	private final Map<String, String> f = new HashMap<>();

	ax(String trackingId) {
		f.put("&tid", trackingId);
	}

	/** A null value clears the field. */
	public synchronized void a(String key, String value) {
		if (value == null) f.remove(key);
		else f.put(key, value);
	}

	public synchronized void a(Map<String, String> hit) {
		Map<String, String> m = new HashMap<>(f);
		m.putAll(hit);
		Log.i("Analytics", m.toString());
	}
}
