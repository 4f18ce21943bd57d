/*
 * Loads one day's prices for a PriceGraphFragment and builds its graph. doInBackground fetches the
 * list for the fragment's "date" argument, turns each entry into a point with its list index as x
 * and its price as y, and adds a vertical current-hour line. onPostExecute then swaps the spinner
 * for the graph, fills the minimum, maximum and average texts, and stacks a transparent overlay
 * that reacts to touches, or else shows a no-data message. The task writes the fragment's prices
 * and dataPoints fields, which the fragment's statistics and selectPointAt read afterwards.
 */
package com.brarator.precioluz.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;
import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

class GraphLoadTask extends AsyncTask<Void, Void, GraphView> {

    final PriceGraphFragment fragment;

    GraphLoadTask(PriceGraphFragment priceGraphFragment) {
        this.fragment = priceGraphFragment;
    }

    @Override
    protected GraphView doInBackground(Void... arg0) {

        // Recuperar la lista de precios
        DataManager dataManager = DataManager.getInstance(fragment.getActivity());
        Calendar today = (Calendar) fragment.args
                .getSerializable("date");
        Log.v("SearchGraphTask", "DO  BACKGROUND");
        // A null result from the data manager skips graph creation and leads to the no-data
        // message.
        fragment.prices = dataManager.getPricesForDate(today);
        // crear el objeto de gráfico si tenemos los datos de los
        // precios
        GraphView price_graph = null;
        if (fragment.prices != null) {
            // A detached fragment has no activity to build views with, so the task returns null.
            if (fragment.getActivity() != null) {
                int hours = fragment.prices.size();
                fragment.dataPoints = new GraphViewData[hours];
                for (int i = 0; i < hours; i++) {
                    fragment.dataPoints[i] = new GraphViewData(i,
                            ((Alarm) fragment.prices.get(i)).getPrice()
                                    .getPrice());
                }
                GraphViewSeries series = new GraphViewSeries(fragment.dataPoints);

                price_graph = new LineGraphView(fragment.getActivity(),
                        "");
                price_graph.addSeries(series);
                GraphViewSeries currentHourSeries = fragment.createCurrentHourSeries();
                price_graph.addSeries(currentHourSeries);
                GraphViewStyle gridStyle = new GraphViewStyle(Color.TRANSPARENT, Color.LTGRAY, Color.TRANSPARENT, Color.LTGRAY, Color.LTGRAY);
                price_graph.setGraphViewStyle(gridStyle);
                price_graph.getGraphViewStyle().setTextSize(12.0F);
                price_graph.getGraphViewStyle().setNumHorizontalLabels(7);

                // Both bounds sit 0.015 beyond the extreme prices so no line touches the edge;
                // prices from 0.10 to 0.185 give an axis from 0.085 to 0.2.
                price_graph.setManualYAxisBounds(fragment.getMaxPrice() + 0.015,
                        fragment.getMinPrice() - 0.015);
                // Five labels, with the same 0.015 margin on top; see buildVerticalLabels.
                price_graph.setVerticalLabels(fragment.buildVerticalLabels(5, 0.015));
                // Seven labels: 0, 4, 8, 12, 16, 20 and 23 h.
                price_graph.setHorizontalLabels(fragment.buildHorizontalLabels(7));
            }
        }
        return price_graph;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears any previous content and shows a spinner until onPostExecute replaces it. The
        // new overlay has no highlight, so the next touch draws one whichever hour it lands on.
        fragment.graphLayout.removeAllViews();
        fragment.lastSelectedIndex = -1;
        ProgressBar bar = new ProgressBar(fragment.getActivity());
        bar.setIndeterminate(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.setLayoutParams(params);
        fragment.graphLayout.addView(bar);
    }

    @Override
    protected void onPostExecute(GraphView result) {
        Log.v("SearchGraphTask", "POST EXECUTE");
        // Nothing is touched after cancellation or once the fragment has left its activity.
        if (!this.isCancelled() && fragment.getActivity() != null) {
            fragment.graphLayout.removeAllViews();
            if (fragment.prices != null && result != null) {
                // Si estamos en modo retrato o en una tablet en horizontal
                // mostramos el resto
                // de infomación
                if (fragment
                        .getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        || MainActivity.isWideLandscape) {
                    fragment
                            .minHourText
                            .setText(Integer.toString(fragment.getMinPriceHour())
                                    + " h");

                    fragment
                            .maxHourText
                            .setText(Integer.toString(fragment.getMaxPriceHour())
                                    + " h");

                    // Up to four decimals, so 0.123456 shows as 0.1235.
                    DecimalFormat df = new DecimalFormat("#.####");
                    fragment
                            .averagePriceText
                            .setText(df.format(fragment.getAveragePrice())
                                    + " €/kWh");
                }
                fragment.graphLayout.addView(result);

                // Cuando arrancamos, si existen datos, creamos el gráfico
                // superpuesto para
                // mostrar la información del precio en la posición del
                // dedo al tocar
                // el gráfico de debajo
                GraphView overlayGraph = fragment.createOverlayGraph();
                fragment.overlayContainer.addView(overlayGraph);
                fragment.overlayContainer.setOnTouchListener(new ChartTouchListener(this, overlayGraph));

                LineGraphView graphView = (LineGraphView) result;
                graphView.setDrawBackground(true);
                // An alpha of 50 out of 255 keeps the fill under the line faint.
                graphView.setBackgroundColor(Color
                        .argb(50, 66, 174, 208));

                // The price graph's label width equals the overlay's, both set to padding, so
                // their plot areas line up. This keeps the x mapping in selectPointAt, which
                // subtracts padding, on the drawn points.
                result.getGraphViewStyle().setVerticalLabelsWidth(fragment.padding);
            } else {
                TextView noDataView = new TextView(
                        fragment.getActivity());
                boolean connected = false;
                // The message tells missing data while online apart from being offline.
                connected = DateUtils.isNetworkAvailable(fragment
                        .getActivity());
                if (connected) {
                    noDataView.setText(fragment
                            .getString(R.string.no_data_connected));
                } else {
                    noDataView.setText(fragment
                            .getString(R.string.no_data_disconnected));
                }
                noDataView.setGravity(Gravity.CENTER_HORIZONTAL);
                fragment.graphLayout.addView(noDataView);
                // Marks the task cancelled once the message is in place.
                cancel(true);
            }
        }
    }
}
