/*
 * Draws one hour's price over the last dayCount days, with summary texts and a touchable overlay.
 * onCreateView looks up the views and starts a HistoryLoadTask, which fills prices and dataPoints
 * and builds the main graph. That task then adds an overlay from createGraphView, and
 * HistoryTouchListener passes touches on it to selectPoint. The helpers work from prices, where
 * index 0 is the oldest day and the last index is today. dayCount is static, so a range set in
 * setDateRange applies to every instance until ResetRangeListener sets it back to 15.
 */
package com.brarator.precioluz.fragments;

import android.app.Activity;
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
import android.widget.Toast;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;
import com.brarator.precioluz.R;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.model.HourPrice;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GraphFragment extends Fragment {

    LinearLayout graphLayout;
    TextView titleText;
    TextView maxDayText;
    TextView minDayText;
    TextView averageText;
    private TextView selectedInfoText;
    LinearLayout overlayContainer;
    private HistoryLoadTask loadTask;
    DataManager dataManager;
    List prices;
    /**
     * Shared by all instances: HistoryLoadTask reads it for its loop and dialog, setDateRange sets
     * it and ResetRangeListener resets it.
     */
    public static int dayCount = 15;
    Bundle arguments;
    private MainActivity mainActivity;
    /**
     * Points built by HistoryLoadTask, with x as the index into prices.
     */
    GraphViewData[] dataPoints;

    /**
     * lastSelectedIndex starts at -1, so a first touch draws its highlight on any index.
     */
    int selectedIndex = 0;
    int lastSelectedIndex = -1;

    /**
     * Starts from 0, so it returns 0 for an empty list or when no price is above zero; prices must
     * hold HourPrice items.
     */
    public double getMaxPrice() {
        double max = 0;
        for (int i = 0; i < prices.size(); i++) {
            if (((HourPrice) prices.get(i)).getPrice() > max)
                max = ((HourPrice) prices.get(i)).getPrice();
        }
        return max;
    }

    /**
     * Starts from 99999, which is returned when prices is empty.
     */
    public double getMinPrice() {
        double min = 99999;
        for (int i = 0; i < prices.size(); i++) {
            if (((HourPrice) prices.get(i)).getPrice() < min)
                min = ((HourPrice) prices.get(i)).getPrice();
        }
        return min;
    }

    /**
     * Divides by the size, so an empty list gives NaN.
     */
    public double getAveragePrice() {
        double sum = 0;
        for (int i = 0; i < prices.size(); i++) {
            sum += ((HourPrice) prices.get(i)).getPrice();
        }
        sum = sum / prices.size();
        return sum;
    }

    /**
     * Takes the first index with the maximum and counts back from today. With 15 prices and
     * maxIndex 12, it goes 15 - 13 = 2 days back. If no price is above 0, index 0 stays and gives
     * the oldest day.
     */
    public String getMaxPriceDay() {
        double max = 0;
        int maxIndex = 0;
        for (int i = 0; i < prices.size(); i++) {
            if (((HourPrice) prices.get(i)).getPrice() > max) {
                max = ((HourPrice) prices.get(i)).getPrice();
                maxIndex = i;
            }
        }
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.DAY_OF_MONTH, -(prices.size() - (maxIndex + 1)));
        DateFormat df = new SimpleDateFormat("dd/MM");
        return df.format(todayCalendar.getTime());
    }

    /**
     * Same as getMaxPriceDay but for the first minimum, seeded with 999999 rather than the 99999
     * used by getMinPrice.
     */
    public String getMinPriceDay() {
        double min = 999999;
        int minIndex = 0;
        for (int i = 0; i < prices.size(); i++) {
            if (((HourPrice) prices.get(i)).getPrice() < min) {
                min = ((HourPrice) prices.get(i)).getPrice();
                minIndex = i;
            }
        }
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.add(Calendar.DAY_OF_MONTH, -(prices.size() - (minIndex + 1)));
        DateFormat df = new SimpleDateFormat("dd/MM");
        return df.format(todayCalendar.getTime());
    }

    /**
     * One label per day up to 7 days and 9 above 31 days; for 8 to 31 days the largest of 8 down
     * to 4 that divides dayCount, or about a quarter of dayCount when none does.
     */
    public int getLabelCount() {
        int labelCount = 9;
        if (dayCount <= 7)
            labelCount = dayCount;
        else if (dayCount > 7 && dayCount <= 31) {
            int step = labelCount;
            // For 15 days the steps 8, 7 and 6 leave remainders and 5 divides, so there are 5
            // labels. For 11 days none of 8 to 4 divides, the loop stops at 3, and round(0.27 *
            // 11) gives 3.
            do {
                step--;
            } while ((double) dayCount / step != (dayCount / step) && step != 3);
            if (step == 3) {
                labelCount = (int) Math.round(0.27 * dayCount);
            } else
                labelCount = step;
        }
        return labelCount;
    }

    /**
     * Builds the overlay graph: an average-price line from x 0 to dayCount - 1, with colour 0
     * (fully transparent) for grids and labels so only lines show. The 40 px label width matches
     * the main graph, which keeps the two plots aligned.
     */
    public GraphView createGraphView() {
        GraphView graphView = new LineGraphView(getActivity(), "");
        double averagePrice = getAveragePrice();
        GraphViewData[] data = {new GraphViewData(0, averagePrice), new GraphViewData(dayCount - 1, averagePrice)};
        graphView.addSeries(new GraphViewSeries("", new GraphViewSeriesStyle(getResources().getColor(R.color.average_price), 3, 0), data));
        graphView.getGraphViewStyle().setTextSize(12.0F);
        // Pads the y range by 0.015 on each side, the same padding the main graph and the
        // highlight line in selectPoint use.
        graphView.setManualYAxisBounds(getMaxPrice() + 0.015, getMinPrice() - 0.015);
        graphView.getGraphViewStyle().setGridXColor(0);
        graphView.getGraphViewStyle().setGridYColor(0);
        graphView.getGraphViewStyle().setHorizontalLabelsColor(0);
        graphView.getGraphViewStyle().setVerticalLabelsColor(0);
        graphView.getGraphViewStyle().setVerticalLabelsWidth(40);
        return graphView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.graph_layout, container, false);
        prices = new ArrayList();
        dataManager = DataManager.getInstance(this.getActivity());
        arguments = getArguments();

        // The summary views are looked up only in portrait or wide landscape, and HistoryLoadTask
        // fills them under the same test; otherwise they stay null.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || MainActivity.isWideLandscape) {
            minDayText = (TextView) rootView.findViewById(R.id.day_min_value);
            maxDayText = (TextView) rootView.findViewById(R.id.day_max_value);
            averageText = (TextView) rootView.findViewById(R.id.average_value);
        }
        titleText = (TextView) rootView.findViewById(R.id.graph_title);
        graphLayout = (LinearLayout) rootView.findViewById(R.id.graph_image);
        selectedInfoText = (TextView) rootView.findViewById(R.id.text_selected);
        overlayContainer = (LinearLayout) rootView.findViewById(R.id.overlay_container);
        // The task's onPreExecute clears overlayContainer and uses the activity, so the lookups
        // above must come first.
        loadTask = new HistoryLoadTask(this);
        loadTask.execute();
        return rootView;
    }

    public void goToRates() {
        mainActivity.setCurrentFragment(0);
    }

    /**
     * Sets dayCount to the number of whole days between now and the picked date, then reloads. The
     * picked date keeps the current time of day, so a date 20 days back gives 20. A value of 5 or
     * more reloads, 1 to 4 shows one toast, and 0 or a future date shows the other.
     */
    public void setDateRange(int year, int monthOfYear, int dayOfMonth) {
        Calendar presentDate = Calendar.getInstance();
        Calendar pickedDate = Calendar.getInstance();
        pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        pickedDate.set(Calendar.MONTH, monthOfYear);
        pickedDate.set(Calendar.YEAR, year);

        long milliseconds1 = presentDate.getTimeInMillis();
        long milliseconds2 = pickedDate.getTimeInMillis();
        long diff = milliseconds1 - milliseconds2;
        int diffDays = (int) TimeUnit.MILLISECONDS.toDays(diff);
        if (diffDays >= 5) {
            dayCount = diffDays;
            // A new task is needed, because a finished AsyncTask cannot execute again.
            loadTask = new HistoryLoadTask(this);
            loadTask.execute();
        } else if (diffDays > 0 && diffDays < 5) {
            Toast.makeText(getActivity(), R.string.incorrect_day_pick, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), R.string.day_lower_than_a_month, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity; goToRates needs this field.
        mainActivity = (MainActivity) activity;
    }

    /**
     * The plot starts at the left edge, with the 40 px of vertical labels on its right, and has
     * dayCount - 1 equal gaps. Width 440 and 15 days give 400 / 14 ≈ 28.6 px per day, so x = 60
     * rounds to index 2. Touches outside the plotted span are ignored.
     */
    public void selectPoint(MotionEvent event, GraphView graphView) {

        double squareWidth = ((double) (graphLayout.getWidth() - 40) / (dayCount - 1));

        double x = event.getX();

        if (x > 0 && x < squareWidth * (dayCount - 1)) {

            // Rounds to the nearest day, so a touch exactly midway between two points picks the
            // later one.
            selectedIndex = (int) Math.round(x / squareWidth);

            // si seleccionamos un nuevo punto
            if (selectedIndex != lastSelectedIndex) {
                try {
                    // Series 0 is the average line from createGraphView, so removing index 1 twice
                    // drops both lines of the previous selection.
                    graphView.removeSeries(1);
                } catch (Exception e) {
                    // puede que no haya puntos y por tanto excepción
                }
                try {
                    graphView.removeSeries(1);
                } catch (Exception e) {
                    // puede que no haya puntos y por tanto excepcion
                }

                // A vertical line at the selected day that spans the padded y range.
                GraphViewData[] dataPoints = new GraphViewData[2];
                dataPoints[0] = new GraphViewData(selectedIndex, getMaxPrice() + 0.015);
                dataPoints[1] = new GraphViewData(selectedIndex, getMinPrice() - 0.015);
                GraphViewSeries series = new GraphViewSeries("", new GraphViewSeriesStyle(getResources().getColor(R.color.highlighted_line), 2, 0), dataPoints);

                double price = ((HourPrice) prices.get(selectedIndex)).getPrice();
                // A horizontal line at that day's price across the whole chart.
                dataPoints = new GraphViewData[2];
                dataPoints[0] = new GraphViewData(0, price);
                dataPoints[1] = new GraphViewData(dayCount - 1, price);
                GraphViewSeries series2 = new GraphViewSeries("", new GraphViewSeriesStyle(getResources().getColor(R.color.highlighted_line), 2, 0), dataPoints);

                graphView.addSeries(series);
                graphView.addSeries(series2);
                lastSelectedIndex = selectedIndex;

                if (prices != null) {
                    DecimalFormat df = new DecimalFormat("#.####");

                    Calendar todayCalendar = Calendar.getInstance();
                    // Counts back from today: with dayCount 15, index 14 is today and index 10 is
                    // four days back.
                    todayCalendar.add(Calendar.DAY_OF_MONTH, -((dayCount - 1) - selectedIndex));
                    DateFormat dateFormatter = new SimpleDateFormat("EEE dd/MMM/yy");
                    selectedInfoText.setText(dateFormatter.format(todayCalendar.getTime()) + " - " + df.format(price) + " \u20ac/kwh");
                    selectedInfoText.setTextColor(getResources().getColor(R.color.selected_price));
                }
            }
        }
    }

    /**
     * Spreads count labels evenly over the padded range, with the top label first; count must be
     * at least 2. With min 0.105 and max 0.155, the padded range 0.09 to 0.17 and count 5 give a
     * step of 0.02, so the labels read 0.17, 0.15, 0.13, 0.11, 0.09.
     */
    public String[] buildVerticalLabels(int count) {
        final String[] vertical_labels;
        DecimalFormat df = new DecimalFormat("#.###");
        vertical_labels = new String[count];
        double max = getMaxPrice();
        double min = getMinPrice();
        double res = (max + 0.015 - (min - 0.015)) / (count - 1);
        for (int i = 0; i < count; i++) {
            double tag = (min - 0.015) + (i * res);
            vertical_labels[(count - 1) - i] = String.valueOf(df.format(tag));
        }
        return vertical_labels;
    }

    /**
     * Returns dd/MM dates for labelsCount evenly spaced points, from the oldest on the left to
     * today on the right.
     */
    public String[] buildHorizontalLabels(int labelsCount) {
        final String[] horizontal_labels;

        horizontal_labels = new String[labelsCount];
        Calendar[] dayCalendars = new Calendar[labelsCount];
        // The labels span the size - 1 days plotted: 15 prices and 8 labels give 14 / 7 = 2, so
        // labels fall 14, 12, down to 0 days back. One label gives an infinite step.
        double step = (double) (prices.size() - 1) / (labelsCount - 1);
        for (int i = 0; i < labelsCount; i++) {
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.add(Calendar.DAY_OF_MONTH, -(int) Math.round((labelsCount - 1 - i) * step));
            dayCalendars[i] = todayCalendar;
        }
        DateFormat dateFormatter = new SimpleDateFormat("dd/MM");

        for (int i = 0; i < dayCalendars.length; i++) {
            horizontal_labels[i] = dateFormatter.format(dayCalendars[i].getTime());
        }
        return horizontal_labels;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A load still running when the fragment pauses is cancelled; the task's loop checks for
        // this once per day.
        if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

}
