package com.brarator.precioluz.activities;

import android.os.AsyncTask;

import com.brarator.precioluz.model.DayChart;

import java.util.Calendar;
import java.util.List;

/**
 * Loads one day's prices off the main thread and adds it as a chart series. Its colour depends on
 * loadedDays at load time.
 */
class ChartDataLoader extends AsyncTask<Void, Void, Void> {
	
	final ComparisonChartActivity activity;
	private Calendar date;
	
	public ChartDataLoader(ComparisonChartActivity activity, Calendar date) {
		super();
		this.activity = activity;
		this.date = date;
	}
	protected Void loadDay(Void... params) {
		List prices = activity.dataManager.getPricesForDate(date);
		// A day with no prices adds no series, yet loadedDays still increases after the chart
		// update.
		if (prices != null) {
			activity.dayCharts.add(new DayChart(prices, activity.getChartColor(activity.loadedDays)));
		}
		
		return null;
	}
	protected void onLoaded(Void result) {
		super.onPostExecute(result);
		activity.updateChart();
		activity.loadedDays++;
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
