package com.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;

/**
 * Stand-in for the GraphView 3 chart library API: the line graph. As in GraphView 3, setBackgroundColor sets the
 * colour that fills the area under the lines when setDrawBackground is on, not the view's background.
 */
public class l extends b {
	private boolean f;
	private int c = Color.argb(128, 20, 40, 60);

	public l(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean draw) {
		f = draw;
		invalidate();
	}

	@Override
	public void setBackgroundColor(int color) {
		c = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Series<?> s : getSeries()) {
			((LineGraphSeries<?>) s).setDrawBackground(f);
			((LineGraphSeries<?>) s).setBackgroundColor(c);
		}
		super.onDraw(canvas);
	}
}
