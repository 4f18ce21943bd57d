package com.google.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics v3 API: the instance that hands out one tracker per tracking id. */
public class aj {
	private static aj g;
	private final Map<String, ax> t = new HashMap<>();

	public static synchronized aj a(Context context) {
		if (g == null) g = new aj();
		return g;
	}

	public synchronized ax a(String trackingId) {
		ax r = t.get(trackingId);
		if (r == null) t.put(trackingId, r = new ax(trackingId));
		return r;
	}
}
