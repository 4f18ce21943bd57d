package com.brarator.precioluz.activities;

import android.os.AsyncTask;

import com.brarator.precioluz.model.DayChart;

import java.util.Calendar;
import java.util.List;

/**
 * Loads one day's prices off the main thread and adds it as a chart series on the main thread. Its
 * colour depends on counter at load time.
 */
class ChartDataLoader extends AsyncTask<Void, Void, Void> {
	
	final ComparisonChartActivity activity;
	private Calendar date;
	private DayChart chart;
	
	public ChartDataLoader(ComparisonChartActivity activity, Calendar date) {
		super();
		this.activity = activity;
		this.date = date;
	}
	protected Void loadDay(Void... params) {
		List prices = activity.dataStore.getPricesForDate(date);
		// A day with no prices adds no series, yet counter still increases after the chart
		// update.
		if (prices != null) {
			chart = new DayChart(prices, activity.seriesColor(activity.counter));
		}
		
		return null;
	}
	protected void onLoaded(Void result) {
		super.onPostExecute(result);
		if (chart != null) {
			activity.series.add(chart);
		}
		activity.refreshChart();
		activity.counter++;
	}
	@Override
	protected Void doInBackground(Void... arg0) {
		return loadDay(arg0);
	}
	@Override
	protected void onPostExecute(Void result) {
		onLoaded(result);
	}
}
