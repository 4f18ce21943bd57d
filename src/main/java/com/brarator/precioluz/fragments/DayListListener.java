/*
 * An activity that hosts DayListFragment must implement this, because onAttach casts to it.
 */
package com.brarator.precioluz.fragments;

public interface DayListListener {

    void showMonthlyChart(int position);
}
