package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics v3 API: the builder of a hit's fields. */
public class ap {
	private final Map<String, String> m = new HashMap<>();

	public static ap b() {
		return new ap().a("&t", "appview");
	}

	public static ap a(String category, String action, String label, Long value) {
		return new ap().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label)
				.a("&ev", value == null ? null : value.toString());
	}

	public ap a(String key, String value) {
		m.put(key, value);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(m);
	}
}
