package com.brarator.precioluz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only each chart's alarm list and rate type. toDayCharts rebuilds the charts from them.
 */
public class ChartArchive implements Serializable {

    /**
     * Index i in dayPrices and in rateTypes belongs to the same chart.
     */
    private List<List<Alarm>> dayPrices;
    private List<Integer> rateTypes;

    public ChartArchive(List<DayChart> charts) {
        dayPrices = new ArrayList<>();
        rateTypes = new ArrayList<>();

        for(DayChart chart : charts) {
            dayPrices.add(chart.getPrices());
            rateTypes.add(chart.getRateType());
        }
    }

    public List<DayChart> toDayCharts() {
        List<DayChart> charts = new ArrayList<>();
        for(int i = 0; i < dayPrices.size(); i++) {
            charts.add(new DayChart(dayPrices.get(i), rateTypes.get(i)));
        }
        return charts;
    }
}
