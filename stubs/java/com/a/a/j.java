package com.a.a;

/** Stand-in for the GraphView 3 chart library API: a series style, line colour and thickness in pixels. */
public class j {
	final int c, t;

	public j(int color, int thickness) {
		c = color;
		t = thickness;
	}
}
