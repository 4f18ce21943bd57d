/*
 * Loads the prices for the day in a DayListFragment's "date" argument off the main thread and
 * shows them. doInBackground stores the list in fragment.prices. onPostExecute builds a
 * PriceListAdapter, selects the current hour's row and shows the list, or sets the no-data text,
 * then hides the progress bar.
 */
package com.brarator.precioluz.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarator.precioluz.R;
import com.brarator.precioluz.adapters.PriceListAdapter;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;

class SearchPricesTask extends AsyncTask<Void, Void, Void> {

    final DayListFragment fragment;

    SearchPricesTask(DayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.v("SearchPricesTask", "DO  BACKGROUND");
        // Set by RatePagerAdapter.getItem; a missing key gives null here.
        Calendar todayCalendar = (Calendar) fragment.arguments.getSerializable("date");

        fragment.prices = fragment.dataManager.getPricesForDate(todayCalendar);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        Log.v("SearchPricesTask", "POST EXECUTE");
        // Results show only if not cancelled and getActivity() is non-null; null and empty lists both get a
        // no-data message chosen by network availability.
        if(!isCancelled() && fragment.getActivity() != null) {
            if(fragment.prices != null && fragment.prices.size() > 0) {
                fragment.adapter = new PriceListAdapter(fragment.getActivity(), fragment.prices);
                fragment.listView.setAdapter(fragment.adapter);
                // The result of getCurrentHourIndex is used directly as the row position.
                fragment.listView.setSelection(fragment.getCurrentHourIndex());
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();

            } else {
                if(DateUtils.isNetworkAvailable(fragment.getActivity())) {
                    fragment.emptyText.setText(fragment.getString(R.string.no_data));
                }else fragment.emptyText.setText(fragment.getString(R.string.no_data_no_connection));
            }
            fragment.progressBar.setVisibility(View.INVISIBLE);
            this.cancel(true);
        }
    }
}
