/*
 * Handles the load dialog's button: it switches to fragment 0 through goToRates and sets the
 * shared range back to 15 days.
 */
package com.brarator.precioluz.fragments;

import android.content.DialogInterface;

class ResetRangeListener implements DialogInterface.OnClickListener {
    final HistoryLoadTask task;

    ResetRangeListener(HistoryLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.fragment.goToRates();
        GraphFragment.dayCount = 15;
    }
}
