package com.brarator.precioluz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only each chart's alarm list and series colour. toDayCharts rebuilds the charts from them.
 */
public class ChartArchive implements Serializable {

    /**
     * Index i in dayPrices and in colors belongs to the same chart.
     */
    private List<List<Alarm>> dayPrices;
    private List<Integer> colors;

    public ChartArchive(List<DayChart> charts) {
        dayPrices = new ArrayList<>();
        colors = new ArrayList<>();

        for(DayChart chart : charts) {
            dayPrices.add(chart.getPrices());
            colors.add(chart.getColor());
        }
    }

    public List<DayChart> toDayCharts() {
        List<DayChart> charts = new ArrayList<>();
        for(int i = 0; i < dayPrices.size(); i++) {
            charts.add(new DayChart(dayPrices.get(i), colors.get(i)));
        }
        return charts;
    }
}
