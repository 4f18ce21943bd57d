package com.a.a;

import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/** Stand-in for the GraphView 3 chart library API: a series, drawn as a GraphView 4 LineGraphSeries (default style: blue, 3 px). */
public class i {
	final LineGraphSeries<DataPoint> s;

	public i(String title, j style, e[] values) {
		this(values);
		s.setTitle(title);
		s.setColor(style.c);
		s.setThickness(style.t);
	}

	public i(e[] values) {
		s = new LineGraphSeries<DataPoint>(values);
		s.setThickness(3);
	}
}
