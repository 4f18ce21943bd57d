/*
 * Turns one day's alarm list into a GraphView line series for charting. Each point uses the list
 * index as x and that alarm's price as y. The day's date, formatted dd/MM/yyyy, titles the series,
 * drawn in the given colour at thickness 3. The list is kept so getPriceAt reads the same index as
 * the plotted points.
 */
package com.brarator.precioluz.model;

import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.brarator.precioluz.utils.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class DayChart implements Serializable {

    private String date;
    private String label;
    private int color;
    private List prices;
    private GraphViewSeries chart;

    public DayChart() {
        date = "";
        label = "";
        color = 0;
        prices = null;
        chart = null;
    }

    public DayChart(List prices, int color) {
        // A null or empty list leaves every field at its Java default, so date and label stay null
        // rather than "" as in the no-argument constructor.
        if(prices != null && prices.size() > 0) {
            // x is the list position, so it equals the hour only when the list is hour-sorted and
            // complete, as getAlarmsForDate returns it.
            GraphViewData[] values = new GraphViewData[prices.size()];
            for (int i = 0; i < prices.size(); i++)
                values[i] = new GraphViewData(i, ((Alarm) prices.get(i)).getPrice().getPrice());

            // The date text of the first alarm is parsed by DateUtils and reformatted as
            // dd/MM/yyyy.
            date = new SimpleDateFormat("dd/MM/yyyy").format(DateUtils.parseDate(((Alarm) prices.get(0)).getPrice().getDate()).getTime());
            label = "";
            this.color = color;
            this.prices = prices;
            this.chart = new GraphViewSeries(date, new GraphViewSeriesStyle(color, 3, 0), values);
        }
    }

    /**
     * Throws NullPointerException when the chart was built from a null or empty list, since prices
     * then stays null.
     */
    public double getPriceAt(int index) { return ((Alarm) prices.get(index)).getPrice().getPrice(); }
    public String getDate() { return date; }
    public void setLabel(String label) { this.label = label; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public List getPrices() { return prices; }
    public GraphViewSeries getChart() { return chart; }
}
