package com.a.a;

import com.jjoe64.graphview.GridLabelRenderer;

/**
 * Stand-in for the GraphView 3 chart library API: the graph style (label and grid colours, text size, label counts,
 * width of the vertical labels; 0 means automatic), handed on to the GridLabelRenderer of the graph it is set on.
 */
public class k {
	private int v, h, c, n, m, w;
	private float t = 30f;
	GridLabelRenderer r;

	public k(int verticalLabels, int horizontalLabels, int grid) {
		v = verticalLabels;
		h = horizontalLabels;
		c = grid;
	}

	public void a(float textSize) { t = textSize; u(); }
	public void a(int grid) { c = grid; u(); }
	public void b(int horizontalLabels) { h = horizontalLabels; u(); }
	public void f(int verticalLabels) { v = verticalLabels; u(); }
	public void d(int horizontalCount) { n = horizontalCount; u(); }
	public void e(int verticalCount) { m = verticalCount; u(); }
	public void g(int width) { w = width; u(); }

	void u() {
		if (r == null) return;
		r.setVerticalLabelsColor(v);
		r.setHorizontalLabelsColor(h);
		r.setGridColor(c);
		r.setTextSize(t);
		if (n > 0) r.setNumHorizontalLabels(n);
		if (m > 0) r.setNumVerticalLabels(m);
		r.setLabelVerticalWidth(w > 0 ? w : null);
	}
}
