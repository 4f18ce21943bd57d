/*
 * Loads one hour's price history for GraphFragment and builds its chart off the main thread.
 * onPreExecute clears the overlay, resets the selection and shows a horizontal progress dialog.
 * doInBackground fetches each of the last dayCount days through DataManager while it reports
 * progress, then reads the history for the "position" hour and builds the line graph.
 * onPostExecute attaches the graph, fills the summary texts and adds the touchable overlay, or
 * shows a no-data message. The task writes fragment.prices and fragment.dataPoints, which the
 * fragment's helpers read afterwards.
 */
package com.brarator.precioluz.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;
import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.HourPrice;
import com.brarator.precioluz.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class HistoryLoadTask extends AsyncTask<Void, Integer, GraphView> {

    /**
     * Created in onPreExecute and used by onProgressUpdate and onPostExecute.
     */
    ProgressDialog progressDialog;
    final GraphFragment fragment;

    HistoryLoadTask(GraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected GraphView doInBackground(Void... params) {
        Log.v("LoadGraphTask", "DO  BACKGROUND");

        Calendar todayCalendar;
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.fragment.getActivity());
        List lowerThanThirtyPrices = null;
        todayCalendar = DateUtils.startOfDay();
        lowerThanThirtyPrices = new ArrayList<HourPrice>();
        // The "position" argument is passed as the hour to getPriceHistory and shown in the title.
        int hour = fragment.arguments.getInt("position");
        // Fetches today first, then steps back one day each time. Progress runs 0 to dayCount - 1,
        // and this is the only place cancellation is checked.
        for (int i = 0; i < GraphFragment.dayCount; i++) {
            if (isCancelled()) {
                return null;
            }
            publishProgress(i);
            lowerThanThirtyPrices.add(this.fragment.dataManager.getPricesForDate(todayCalendar));
            todayCalendar.add(Calendar.DAY_OF_YEAR, -1);
        }

        // Replaces the fragment's prices with this hour's history over dayCount days; every helper
        // called below reads this list.
        fragment.prices = databaseHelper.getPriceHistory(hour, GraphFragment.dayCount);

        // Returns null, with nothing built, when no history came back or getActivity() is null.
        if (fragment.prices != null && fragment.getActivity() != null) {

            // One point per entry, with its index as x, so the last point is today as the date
            // helpers assume.
            fragment.dataPoints = new GraphViewData[fragment.prices.size()];
            for (int i = 0; i < fragment.prices.size(); i++) {
                fragment.dataPoints[i] = new GraphViewData(i, ((HourPrice) fragment.prices.get(i)).getPrice());
            }
            GraphViewSeries series = new GraphViewSeries(fragment.dataPoints);

            GraphView graphView = new LineGraphView(fragment.getActivity(), "");
            graphView.addSeries(series);
            graphView.setGraphViewStyle(new GraphViewStyle(Color.LTGRAY, Color.LTGRAY, Color.TRANSPARENT, Color.LTGRAY, Color.LTGRAY));
            graphView.getGraphViewStyle().setTextSize(12.0F);

            // getLabelCount sets both the number of labels and the number of dates built below, so
            // the two agree.
            graphView.getGraphViewStyle().setNumHorizontalLabels(fragment.getLabelCount());

            // The same 0.015 padding as createGraphView and buildVerticalLabels, so the overlay
            // lines up with this graph.
            graphView.setManualYAxisBounds(fragment.getMaxPrice() + 0.015, fragment.getMinPrice() - 0.015);
            graphView.setVerticalLabels(fragment.buildVerticalLabels(5));
            graphView.setHorizontalLabels(fragment.buildHorizontalLabels(fragment.getLabelCount()));
            // The helper is closed on both paths before returning.
            databaseHelper.close();
            return graphView;
        } else {
            databaseHelper.close();
            return null;
        }
    }

    protected void onPostExecute(GraphView graphView) {
        Log.v("LoadGraphTask", "POST EXECUTE");
        // Dismissed before any check, so the dialog closes even for a null result, which shows
        // the no-data message instead.
        progressDialog.dismiss();

        // Cleared first, so a reload replaces the old graph or message.
        fragment.graphLayout.removeAllViews();
        if (!isCancelled() && fragment.getActivity() != null) {

            if (graphView != null) {
                int hour = fragment.arguments.getInt("position");
                fragment.titleText.setText(String.format(fragment.getResources().getString(R.string.graph_title), hour, GraphFragment.dayCount));

                // The same test as in onCreateView, where the summary views were looked up.
                if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || MainActivity.isWideLandscape) {
                    fragment.minDayText.setText(fragment.getMinPriceDay());
                    fragment.maxDayText.setText(fragment.getMaxPriceDay());
                    DecimalFormat df = new DecimalFormat("#.####");
                    Settings settings = new Settings(fragment.getActivity());
                    fragment.averageText.setText(df.format(fragment.getAveragePrice()) + " " + settings.getEnergyUnit());
                }
                ((LineGraphView) graphView).setDrawBackground(true);

                // An alpha of 50 out of 255 gives a light tint.
                graphView.setBackgroundColor(Color.argb(50, 66, 174, 208));

                graphView.getGraphViewStyle().setVerticalLabelsWidth(40);

                fragment.graphLayout.addView(graphView);

                // Built after the main graph is attached. It holds the average line and later the
                // selection lines.
                final GraphView overlayGraph = fragment.createGraphView();
                fragment.overlayContainer.addView(overlayGraph);

                // Touches on the container move the selection drawn on this overlay.
                HistoryTouchListener touchListener = new HistoryTouchListener(this, overlayGraph);
                fragment.overlayContainer.setOnTouchListener(touchListener);

            } else {
                TextView text = new TextView(fragment.getActivity());
                if (DateUtils.isNetworkAvailable(fragment.getActivity())) {
                    text.setText(fragment.getString(R.string.no_data));
                } else text.setText(fragment.getString(R.string.no_data_no_connection));
                text.setGravity(Gravity.CENTER_HORIZONTAL);
                fragment.graphLayout.addView(text);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the loop index, so the bar reaches dayCount - 1 of dayCount.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.overlayContainer.removeAllViews();
        // The new overlay has no highlight, so the next touch draws one whichever day it lands on.
        fragment.lastSelectedIndex = -1;
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setTitle(fragment.getResources().getString(R.string.progress_loading_history_title));
        progressDialog.setMessage(fragment.getResources().getString(R.string.progress_loading_history_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(GraphFragment.dayCount);
        // Back and outside touches do not close it; the negative button and onPostExecute do.
        progressDialog.setCancelable(false);
        // The button goes to the rates page and sets dayCount back to 15.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.cancel),new ResetRangeListener(this));
        if (!this.isCancelled()) {
            progressDialog.show();
        }
    }
}
