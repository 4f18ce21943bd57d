package com.brarator.precioluz.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brarator.precioluz.R;
import com.brarator.precioluz.adapters.ComparisonAdapter;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.fragments.DatePickerFragment;
import com.brarator.precioluz.fragments.DateSelectionListener;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.model.ChartArchive;
import com.brarator.precioluz.model.DayChart;
import com.brarator.precioluz.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Compares price curves of several days on one chart. Each chosen date is loaded by
 * ChartDataLoader. The series list appears only in portrait or wide landscape.
 */
public class ComparisonChartActivity extends android.support.v7.app.AppCompatActivity implements DateSelectionListener {
	DataManager dataStore;
	// UI components
	private LinearLayout chartLayout;
	private TextView hourLabel;
	private ComparisonAdapter listAdapter;
	// Views
	GraphView graphView;
	private GraphViewSeries selectedLine;
	// Variables
	private int selectedHour;
	private int lastHour;
	List series;
	int counter;
	private ChartDataLoader loadTask;
	
    /* Handles touch events on the chart to highlight the selected hour.
     */
	void highlightHour(MotionEvent event, GraphView chart) {
		if (series != null) {
			// The hour count comes from the first series, and every series is indexed by the
			// selected hour below.
			int hoursInChart = ((DayChart)series.get(0)).getPrices().size();
			double pixelsPerHour = (double)(chartLayout.getWidth()-1)/(hoursInChart-1);
			if (event.getX() > 1 && event.getX() < 1 + (hoursInChart-1)*pixelsPerHour) {
				selectedHour = (int) Math.round((event.getX()-1)/pixelsPerHour);
				// Redraws only when the hour changes. The old marker is removed first, so only one
				// line is shown.
				if (selectedHour != lastHour) {
					if (selectedLine != null) {
						chart.removeSeries(selectedLine);
					}
					GraphViewData[] samples = new GraphViewData[2];
					// The marker spans the same padded range as the chart, 0.015 beyond the
					// highest and lowest prices.
					samples[0] = new GraphViewData(selectedHour, maxPrice()+0.015);
					samples[1] = new GraphViewData(selectedHour, minPrice()-0.015);
					selectedLine = new GraphViewSeries("", new GraphViewSeriesStyle(getResources().getColor(R.color.label_black), 1, 0), samples);    
					chart.addSeries(selectedLine);
					// listAdapter exists only under this condition, so every use of it is guarded
					// the same way.
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
							|| MainActivity.isWideLandscape) { 
						for (DayChart line : (List<DayChart>)series) {
							// A shorter day, around a clock change, has no price at the later hours.
							if (selectedHour >= line.getPrices().size()) {
								line.setLabel("");
								continue;
							}
							double price = ((Alarm)line.getPrices().get(selectedHour)).getPrice().getPrice();
							// Each list label shows that series' price at the selected hour with
							// four decimals.
							line.setLabel(
									new DecimalFormat("0.0000").format(price)+" \u20ac/kwh");
						}
						listAdapter.notifyDataSetChanged();
					}
					hourLabel.setText(selectedHour + "h");
					lastHour = selectedHour;
				}
			}
		}
	}
	
    /* Returns an array with the price labels for the Y axis of the chart.
     */
	private String[] yLabels(int rows, double graphRatio) {
		// Labels run top-down. Row i gets (maxPrice + graphRatio) * (rows - i) / rows, with up to
		// three decimals, and the last row is always 0. rows must be at least 1.
		String[] chartVertLabels = new String[rows];
		double yStep = maxPrice() + graphRatio;
		for (int i = 0; i < rows-1; i++) {
			chartVertLabels[i] = new DecimalFormat("#.###").format(yStep * (((double)rows - i) / rows));
		}
		chartVertLabels[rows-1] = Integer.toString(0);
		return chartVertLabels;
	}
	
    /* Returns an array with the hour labels for the X axis of the chart.
     */
	private String[] xLabels(int columns) {
		// Spacing uses integer division: 24 / (columns - 1). With 7 columns this gives 0, 4, 8 …
		// 24, and the last label is forced to "23 h". columns must be at least 2.
		String[] chartHorizLabels = new String[columns];
		for (int i = 0; i < columns; i++) {
			chartHorizLabels[i] = Integer.toString((24 / (columns-1)) * i) + " h";
		}
		chartHorizLabels[columns-1] = "23 h";
		return chartHorizLabels;
	}

    /* Assigns a color for each series, taking into account the index.
     */
    final int seriesColor(int position) {
    	// Colors cycle every ten series. A negative position gives a negative remainder and falls
    	// to series_0.
    	switch (position%10) {
    		case 0:
    			return getResources().getColor(R.color.series_0);
    		case 1:
    			return getResources().getColor(R.color.series_1);
    		case 2:
    			return getResources().getColor(R.color.series_2);
    		case 3:
    			return getResources().getColor(R.color.series_3);
    		case 4:
    			return getResources().getColor(R.color.series_4);
    		case 5:
    			return getResources().getColor(R.color.series_5);
    		case 6:
    			return getResources().getColor(R.color.series_6);
    		case 7:
    			return getResources().getColor(R.color.series_7);
    		case 8:
    			return getResources().getColor(R.color.series_8);
    		case 9:
    			return getResources().getColor(R.color.series_9);
    		default:
    			return getResources().getColor(R.color.series_0);
    	}		
	}
	
    /* Updates the chart and sets the color of the series.
     */
	final void refreshChart() {
		// Rebuilds the chart from scratch. List labels are reset to "" so no stale hour prices
		// remain, the next touch marks its hour whichever it is, and an empty list shows a message
		// instead.
		chartLayout.removeAllViews();
		if (series.size() > 0) {
			graphView.removeAllSeries();
			for(DayChart line: (List<DayChart>)series) {
				line.setLabel("");
				graphView.addSeries(line.getChart());
			}
			graphView.setManualYAxisBounds(maxPrice()+0.015, minPrice()-0.015);
			graphView.setVerticalLabels(yLabels(5,0.015));
			chartLayout.addView(graphView);
		} else {
			if (getApplicationContext() != null) {
				TextView message = new TextView(getApplicationContext());
				message.setGravity(Gravity.CENTER_HORIZONTAL);
				message.setText(getString(R.string.no_series));
				chartLayout.addView(message);
			}
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				|| MainActivity.isWideLandscape) { 
			listAdapter.notifyDataSetChanged();
		}
		hourLabel.setText("");
		lastHour = -1;
	}
	
    /* Searchs for and returns the maximum price for the series.
     */
    private double maxPrice() {
    	// Starts at 0, so with no prices or a null series the result is 0.
    	double price = 0.0;
    	if (series != null) {
    		for(DayChart line: (List<DayChart>)series) {
    			for (int i = 0; i < line.getPrices().size(); i++) {
    				price = line.getPriceAt(i)>price? line.getPriceAt(i):price;
    			}
    		}
    	}
    	return price;
    }
	
    /* Searchs for and returns the minimum price for the series.
     */
    private double minPrice() {
    	// Starts at 99999, so with no prices or a null series the result is 99999.
    	double price = 99999.0;
    	if (series != null) {
    		for(DayChart line: (List<DayChart>)series) {
    			for (int i = 0; i < line.getPrices().size(); i++){
    				price = line.getPriceAt(i)<price? line.getPriceAt(i):price;
    			}
    		}
    	}
    	return price;
    }

    /*	Called when a day is picked on the date picker.
     */
	@Override
	public void onDateChosen(int requestCode, int year, int month, int day) {
	   	// Starts from the beginning of today and replaces day, month and year, using Calendar's
	   	// 0-based month. Today itself passes the check below because its start is before now.
	   	Calendar date = DateUtils.startOfDay();
    	date.set(Calendar.DAY_OF_MONTH, day);
    	date.set(Calendar.MONTH, month);
    	date.set(Calendar.YEAR, year);
    	// No future days allowed
		if (date.before(Calendar.getInstance())) {
	    	// Kept in a field so onPause can cancel it.
	    	loadTask = new ChartDataLoader(this, date);
	    	loadTask.execute();
		} else {
			if (getApplicationContext() != null) {
				Toast.makeText(getApplicationContext(),
						R.string.future_day_error,
						Toast.LENGTH_SHORT).show();
			}
		}
    }
	
    /* Removes a selected series after pressing a delete button.
     */
	public void removeSeries(int position) {
		// position is the list index passed from the adapter row.
		series.remove(position);
		refreshChart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart);
		// Load data
		dataStore = DataManager.getInstance(getApplicationContext());
		Settings settings = new Settings(getApplicationContext());
		// The saved rate type is an index into R.array.rate_types and must be in range.
		String rateType = getResources().getStringArray(R.array.rate_types)[settings.getRateType()];
	    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setSubtitle(rateType);
		// Render chart
		graphView = new LineGraphView(getApplicationContext(),"");
		graphView.setGraphViewStyle(new GraphViewStyle(Color.TRANSPARENT, Color.LTGRAY, Color.TRANSPARENT, Color.LTGRAY, Color.LTGRAY));
		graphView.getGraphViewStyle().setTextSize(12.0F);
		graphView.getGraphViewStyle().setNumHorizontalLabels(7);
		// series is still null here, so this range is 0.015 to 99998.985. onResume replaces it and
		// the vertical labels through refreshChart.
		graphView.setManualYAxisBounds(maxPrice() + 0.015, minPrice() - 0.015);
		graphView.setVerticalLabels(yLabels(5,0.015));
		graphView.setHorizontalLabels(xLabels(7));
		graphView.getGraphViewStyle().setNumVerticalLabels(0);
		graphView.getGraphViewStyle().setVerticalLabelsWidth(1);
	    // Set a touch listener to interact with click on chart
	    graphView.setOnTouchListener(new ChartTouchListener(this));
		chartLayout = (LinearLayout)findViewById(R.id.chartLayout);
		hourLabel = (TextView)findViewById(R.id.hourLabel);
		series = new ArrayList();
		counter = 0;
		// Restore time series and counter
		if (savedInstanceState != null) {
			// The key "series" must match the one written in onSaveInstanceState.
			series = ((ChartArchive)savedInstanceState.getSerializable("series")).toDayCharts();
			counter = savedInstanceState.getInt("counter");
		}
		// Set the list adapter to show series' properties
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				|| MainActivity.isWideLandscape) { 
			listAdapter = new ComparisonAdapter(this, series);
			ListView listView = (ListView)findViewById(R.id.seriesList);
			listView.setAdapter(listAdapter);
		}	
		// Load data received in the intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Load chart with the received date
	    	Calendar date = (Calendar)extras.get("date");
			loadTask = new ChartDataLoader(this, date);
	    	loadTask.execute();
			getIntent().removeExtra("date");
		}
		// Initializations
		selectedHour = 0;
		lastHour = 0;
		selectedLine = null;
		// Track chart
		trackScreen();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chart, menu);
        return super.onCreateOptionsMenu(menu);
    }
	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
		switch (item.getItemId()) {
         	case R.id.action_add:
         		// Show date picker
         		DatePickerFragment datePicker = new DatePickerFragment(
         				0, // Request code: unused
						getString(R.string.choose_date),
						getString(R.string.action_ok));
         	    datePicker.show(getSupportFragmentManager(), "datePicker");
        		break;
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            default:
            	handled = super.onOptionsItemSelected(item);
        }
		return handled;
	}
	
	@Override
	public void onPause() {
		// Stop the running AsyncTask when pausing
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			// Only a running task is cancelled.
			loadTask.cancel(true);
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reload chart
		refreshChart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save time series data and counter
		outState.putSerializable("series", new ChartArchive(series));
		outState.putInt("counter", counter);
	}
	
	private void trackScreen() {
		// Send tracking info to Analytic Service
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.ga_trackingId));
		// Sends one screen view, then clears "&cd" so later hits do not carry it.
		tracker.send(MapBuilder.createAppView().set("&cd", "Comparador de días").build());
		tracker.set("&cd", null);
	}
}
