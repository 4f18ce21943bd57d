/*
 * Holds one day's price list and derives from it what the graph needs: the extreme and average
 * prices with their hours, a current-hour marker, axis labels and a transparent overlay for touch
 * selection. GraphLoadTask fills prices and dataPoints and calls these helpers while building the
 * graph, so the statistics assume that load has happened. Touches reach selectPointAt through
 * ChartTouchListener, which maps the finger's x to a list index and draws crosshair lines and a
 * price text for that hour.
 */
package com.brarator.precioluz.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;
import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.Alarm;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one day's prices as a graph. The day comes from the "date" argument, and GraphLoadTask
 * reloads the data every time onResume() runs.
 */
public class PriceGraphFragment extends Fragment {

	TextView minHourText;
	TextView maxHourText;
	TextView averagePriceText;
	LinearLayout graphLayout;
	LinearLayout overlayContainer;
	private TextView selectedPriceText;
	/**
	 * Raw list of Alarm entries, one per graph point in list order; null until loaded or when the
	 * day has no data.
	 */
	List prices;
	Bundle args;
	GraphViewData[] dataPoints;
	private GraphLoadTask loadTask;

	private int selectedIndex = 0;
	/**
	 * Index last drawn on the overlay; repeated touches on the same index skip the redraw.
	 */
	int lastSelectedIndex = -1;

	/**
	 * Used both as the vertical label width of the two graphs and as the x offset when mapping
	 * touches.
	 */
	int padding;

	public PriceGraphFragment() {

	}

	public double getMaxPrice() {
		// Starts at 0, so an empty or null list returns 0.
		double max = 0;
		if (prices != null) {
			for (int i = 0; i < prices.size(); i++) {
				if (((Alarm) prices.get(i)).getPrice().getPrice() > max) {
					max = ((Alarm) prices.get(i)).getPrice().getPrice();
				}
			}
		}
		return max;
	}

	public double getMinPrice() {
		// Starts at 99999, so an empty list returns 99999; prices must be non-null.
		double min = 99999;
		for (int i = 0; i < prices.size(); i++) {
			if (((Alarm) prices.get(i)).getPrice().getPrice() < min) {
				min = ((Alarm) prices.get(i)).getPrice().getPrice();
			}
		}
		return min;
	}

	/**
	 * The sum is divided by the number of hours. For example, 24 values summing to 3.6 give 0.15.
	 */
	public double getAveragePrice() {
		double average = 0;
		if (prices != null) {
			double sum = 0;
			for (int i = 0; i < prices.size(); i++) {
				sum += ((Alarm) prices.get(i)).getPrice().getPrice();
			}
			average = sum / prices.size();
		}

		return average;
	}

	public int getMaxPriceHour() {
		int hour = 0;
		double max = 0;
		if (prices != null) {
			for (int i = 0; i < prices.size(); i++) {
				// The strict comparison keeps the earliest of equal maxima. The hour comes from
				// the entry, not its index, and is 0 when the list is empty or null.
				if (((Alarm) prices.get(i)).getPrice().getPrice() > max) {
					max = ((Alarm) prices.get(i)).getPrice().getPrice();
					hour = ((Alarm) prices.get(i)).getPrice().getHour();
				}
			}
		}
		return hour;
	}

	public int getMinPriceHour() {
		int hour = 0;
		double min = 99999;
		if (prices != null) {
			for (int i = 0; i < prices.size(); i++) {
				// Ties keep the earliest entry, as in getMaxPriceHour.
				if (((Alarm) prices.get(i)).getPrice().getPrice() < min) {
					min = ((Alarm) prices.get(i)).getPrice().getPrice();
					hour = ((Alarm) prices.get(i)).getPrice().getHour();
				}
			}
		}
		return hour;
	}

	public GraphViewSeries createCurrentHourSeries() {
		Calendar currentTime = Calendar.getInstance();
		if (getActivity() != null) {
			// Same one-hour shift the pager uses for dates, so at 14:30 the marker sits at x 15
			// when the setting is off.
			if (!new Settings(getActivity()).isLocalTimeZone()) {
				currentTime.add(Calendar.HOUR_OF_DAY, 1);
			}
		}
		double currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
		// The line spans exactly the padded y-axis range that GraphLoadTask sets.
		GraphViewData[] dataPoints = new GraphViewData[] {
				new GraphViewData(currentHour, getMinPrice() - 0.015),
				new GraphViewData(currentHour, getMaxPrice() + 0.015) };
		GraphViewSeries series = new GraphViewSeries("",
				new GraphViewSeriesStyle(getResources().getColor(R.color.graph_underline),
						3, 0), dataPoints);
		return series;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.graph_fragment,
				container, false);
		args = getArguments();

		graphLayout = (LinearLayout) root.findViewById(R.id.graphContainer);

		selectedPriceText = (TextView) root.findViewById(R.id.selectedPrice);
		overlayContainer = (LinearLayout) root
				.findViewById(R.id.overlayContainer);

		padding = 1;

		// Si estamos en modo retrato o en una tablet en horizontal mostramos el
		// resto
		// de infomación
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				|| MainActivity.isWideLandscape) {
			minHourText = (TextView) root.findViewById(R.id.minText);
			maxHourText = (TextView) root.findViewById(R.id.maxText);
			averagePriceText = (TextView) root
					.findViewById(R.id.averageText);
		}

		return root;
	}

	public GraphView createOverlayGraph() {
		GraphView graphView = new LineGraphView(getActivity(), "");
		graphView.getGraphViewStyle().setTextSize(12.0F);
		graphView.setManualYAxisBounds(getMaxPrice() + 0.015, getMinPrice() - 0.015);
		// Colour 0 is fully transparent, which hides the grid and labels so only the selection
		// lines show over the price graph.
		graphView.getGraphViewStyle().setGridXColor(0);
		graphView.getGraphViewStyle().setGridYColor(0);
		graphView.getGraphViewStyle().setHorizontalLabelsColor(0);
		graphView.getGraphViewStyle().setVerticalLabelsColor(0);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(padding);
		return graphView;
	}

	public void selectPointAt(MotionEvent event, GraphView overlayGraph) {
		// Pixels per hour step across the container width: with 1000 px, padding 1 and 24 prices,
		// px is 999 / 23, about 43.4.
		double px = (graphLayout.getWidth() - padding)
				/ (double) (prices.size() - 1);
		double realX = event.getX();
		// Touches on the very edges, or outside the span between the first and last point, are
		// ignored.
		if (prices != null && realX > padding
				&& realX < padding + ((prices.size() - 1) * px)) {
			// Rounds to the nearest point: x 500 gives 499 / 43.4, about 11.5, hence index 11.
			selectedIndex = (int) Math.round((realX - padding) / px);
			if (selectedIndex != lastSelectedIndex) {
				// Each earlier selection left a vertical and a horizontal series, so index 0 is
				// removed twice. Any exception from a removal is ignored, which lets a first
				// selection with nothing to remove go on.
				try {
					overlayGraph.removeSeries(0);
				} catch (Exception e) {

				}
				try {
					overlayGraph.removeSeries(0);
				} catch (Exception e) {

				}


				GraphViewData[] dotDataPoints = new GraphViewData[] {
						new GraphViewData(selectedIndex, getMaxPrice() + 0.015),
						new GraphViewData(selectedIndex, getMinPrice() - 0.015) };
				GraphViewSeries dotSeries = new GraphViewSeries("", new GraphViewSeriesStyle(
						getResources().getColor(R.color.very_dark_color), 2, 0),
						dotDataPoints);

				overlayGraph.addSeries(dotSeries);

				double price = ((Alarm) prices.get(selectedIndex)).getPrice()
						.getPrice();
				// Horizontal line at the selected price across the full x range, from index 0 to
				// the last.
				GraphViewData[] horDataPoints = new GraphViewData[] {
						new GraphViewData(0, price),
						new GraphViewData(prices.size() - 1, price) };
				GraphViewSeries horSeries = new GraphViewSeries("", new GraphViewSeriesStyle(
						getResources().getColor(R.color.very_dark_color), 2, 0),
						horDataPoints);
				overlayGraph.addSeries(horSeries);

				lastSelectedIndex = selectedIndex;
				int hour = ((Alarm) prices.get(selectedIndex)).getPrice()
						.getHour();
				DecimalFormat df = new DecimalFormat("#.####");
				// Reads, for example, "14h - 0.1235 €/kwh", with the hour taken from the entry.
				selectedPriceText.setText(hour + "h - " + df.format(price)
						+ " €/kwh");
				selectedPriceText.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	/**
	 * Labels run from top to bottom, the last always "0", with up to three decimals. With max
	 * 0.185, onePlus 0.015 and div 5 they read 0.2, 0.16, 0.12, 0.08, 0. div must be at least 1.
	 */
	public String[] buildVerticalLabels(int div, double onePlus) {
		String[] verlabels = new String[div];
		double max = getMaxPrice();
		for (int i = 0; i < div - 1; i++) {
			verlabels[i] = new DecimalFormat("#.###").format((max + onePlus)
					* ((double) (div - i) / (double) div));
		}
		verlabels[div - 1] = Integer.toString(0);
		return verlabels;
	}

	public String[] buildHorizontalLabels(int div) {
		String[] horlabels = new String[div];
		for (int i = 0; i < div; i++) {
			// Integer division spaces the labels: div 7 gives steps of 4 from 0 to 20 h, and the
			// last label is then replaced by 23 h. div must be at least 2.
			horlabels[i] = Integer.toString(24 / (div - 1) * i) + " h";
		}
		horlabels[div - 1] = "23 h";
		return horlabels;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh task each time, since an AsyncTask can be executed only once.
		loadTask = new GraphLoadTask(this);
		loadTask.execute();
	}

	@Override
	public void onPause() {
		if (loadTask != null) {
			// Only a running task is cancelled; cancelling stops onPostExecute from being called
			// after the pause.
			if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
		}
		super.onPause();
	}

}
