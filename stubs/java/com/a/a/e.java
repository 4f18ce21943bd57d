package com.a.a;

import com.jjoe64.graphview.series.DataPoint;

/** Stand-in for the GraphView 3 chart library API: a data point (x, y), kept as a GraphView 4 DataPoint. */
public class e extends DataPoint {
	public e(double x, double y) {
		super(x, y);
	}
}
