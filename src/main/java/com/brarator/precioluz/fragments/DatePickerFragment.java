/*
 * Shows a date picker dialog that opens on today's date, with a title and message supplied by the
 * caller. It reports the chosen date, tagged with the caller's id, to the host activity, which
 * must implement DateSelectionListener. The id, title and message are saved to the instance state
 * and read back when the dialog is recreated through the empty constructor.
 */
package com.brarator.precioluz.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {

    private int dialogId;
    private String dialogTitle;
    private String dialogSubtitle;

    public DatePickerFragment() {
    }

    public DatePickerFragment(int id, String title, String subtitle) {
        this.dialogId = id;
        this.dialogTitle = title;
        this.dialogSubtitle = subtitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null state means a first creation, where the fields still hold the constructor's
        // values.
        if (savedInstanceState != null) {
            dialogId = savedInstanceState.getInt("id");
            dialogTitle = savedInstanceState.getString("title");
            dialogSubtitle = savedInstanceState.getString("subtitle");
        }
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year,
                month, day);
        dpd.setTitle(dialogTitle);
        dpd.setMessage(dialogSubtitle);
        return dpd;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("id", dialogId);
        outState.putString("title", dialogTitle);
        outState.putString("subtitle", dialogSubtitle);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (view.isShown()) {
            DateSelectionListener host = (DateSelectionListener) getActivity();
            // The month is the picker's zero-based value, so March arrives as 2.
            host.onDateChosen(dialogId, year, month, day);
        }
    }
}
