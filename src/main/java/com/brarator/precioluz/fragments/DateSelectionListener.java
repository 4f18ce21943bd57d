/*
 * Callback for a chosen date, tagged with the requesting dialog's id.
 */
package com.brarator.precioluz.fragments;

public interface DateSelectionListener {

    public void onDateChosen(int id, int year, int month, int day);
}
