/*
 * Forwards a tapped row's position to the static listener in DayListFragment, through one shared
 * instance.
 */
package com.brarator.precioluz.fragments;

/**
 * Hands a tapped row's position to the listener DayListFragment holds.
 */
public class SelectionController {

    public static SelectionController instance = new SelectionController();

    public void select(int position) {
        DayListFragment.listener.showMonthlyChart(position);
    }
}
