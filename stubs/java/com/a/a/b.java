package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;

/**
 * Stand-in for the GraphView 3 chart library API: the graph view, a GraphView 4 view laid out as GraphView 3 did
 * (no padding, the plot starting right after the vertical labels, static labels spread evenly, vertical ones listed
 * top first) that neither scrolls nor takes touches, so they reach its parent.
 */
public class b extends GraphView {
	private k s;
	private String[] h, v;

	public b(Context context, String title) {
		super(looper(context));
		setTitle(title);
		GridLabelRenderer r = getGridLabelRenderer();
		r.setPadding(0);
		r.setLabelsSpace(0);
		r.setVerticalLabelsAlign(Paint.Align.LEFT);
		r.setHighlightZeroLines(false);
		r.setHumanRounding(false);
		r.setLabelFormatter(new DefaultLabelFormatter() {
			@Override
			public String formatLabel(double x, boolean isX) {
				String[] l = isX ? h : v;
				if (l == null) return super.formatLabel(x, isX);
				double lo = isX ? mViewport.getMinX(false) : mViewport.getMinY(false);
				double hi = isX ? mViewport.getMaxX(false) : mViewport.getMaxY(false);
				int n = (int) Math.round((x - lo) / (hi - lo) * (l.length - 1));
				return l[isX ? n : l.length - 1 - n];
			}
		});
		setGraphViewStyle(new k(Color.WHITE, Color.WHITE, Color.DKGRAY));
	}

	/** GraphView 3 could be built off the main thread; GraphView 4 makes gesture handlers, which need a looper there. */
	private static Context looper(Context context) {
		if (Looper.myLooper() == null) Looper.prepare();
		return context;
	}

	public void a(i series) { addSeries(series.s); }
	public void b(i series) { removeSeries(series.s); }
	public void a(int index) { removeSeries(getSeries().get(index)); }
	public void d() { removeAllSeries(); }

	public void a(double max, double min) {
		Viewport p = getViewport();
		p.setYAxisBoundsManual(true);
		p.setMaxY(max);
		p.setMinY(min);
		onDataChanged(false, false);
	}

	public void setVerticalLabels(String[] labels) {
		v = labels;
		getGridLabelRenderer().setNumVerticalLabels(labels.length);
	}

	public void setHorizontalLabels(String[] labels) {
		h = labels;
		getGridLabelRenderer().setNumHorizontalLabels(labels.length);
	}

	public void setGraphViewStyle(k style) {
		s = style;
		style.r = getGridLabelRenderer();
		style.u();
	}

	public k getGraphViewStyle() { return s; }

	/** GraphView 4 rounds the label step to 1e-6 and leaves out a top label that then falls above the top: snap the top to it. */
	@Override
	protected void onDraw(Canvas canvas) {
		Viewport p = getViewport();
		double lo = p.getMinY(false), n = getGridLabelRenderer().getNumVerticalLabels() - 1;
		p.setMaxY(lo + n * (Math.round((p.getMaxY(false) - lo) / n * 1e6) / 1e6));
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) { return false; }
}
