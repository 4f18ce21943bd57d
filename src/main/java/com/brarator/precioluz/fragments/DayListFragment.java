/*
 * Shows the price list for one day and reloads it each time the fragment resumes. onCreateView
 * reads the arguments, gets the DataManager singleton and looks up the views. onResume hides the
 * list, shows the progress bar and starts a SearchPricesTask, which fills prices and the adapter.
 * onPause saves alarms from prices and cancels a load that is still running.
 */
package com.brarator.precioluz.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.adapters.PriceListAdapter;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one day's prices for the Calendar in the "date" argument, reloading each time onResume() runs.
 */
public class DayListFragment extends Fragment {

    /**
     * Static, so it holds the most recently attached activity for every instance until that
     * activity finishes or is recreated.
     */
    public static DayListListener listener;
    ListView listView;
    ProgressBar progressBar;
    TextView emptyText;
    Bundle arguments;
    DataManager dataManager;
    PriceListAdapter adapter;
    /**
     * Written by SearchPricesTask in the background and read in onPostExecute and onPause; it may
     * be null when nothing was found.
     */
    List prices;
    private SearchPricesTask task;
    private Settings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.date_list_layout, container, false);
        arguments = getArguments();
        dataManager = DataManager.getInstance(this.getActivity());
        listView = (ListView) rootView.findViewById(R.id.day_price_list);
        // The progress TextView is the list's empty view, so it shows while no adapter is set;
        // emptyText is that same view.
        listView.setEmptyView(rootView.findViewById(R.id.progress));
        emptyText = (TextView) rootView.findViewById(R.id.progress);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        settings = new Settings(getActivity());
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            listener = (DayListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DayListListener");
        }
    }

    @Override
    public void onDetach() {
        // Pages the pager drops leave it; an activity that is going away is let go.
        if (listener == getActivity() && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            listener = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setText("");
        task = new SearchPricesTask(this);
        // A new task on every resume, since an AsyncTask can execute only once.
        task.execute();
    }

    @Override
    public void onPause() {
        // Runs before the cancel, so it saves what the last finished load left in prices.
        dataManager.saveAlarms(this.prices);
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        super.onPause();
    }

    /**
     * Hour of day from 0 to 23, used by SearchPricesTask as the row to select. When the time zone
     * setting is not local, one hour is added, so 13:40 gives 14 and 23:40 wraps to 0.
     */
    final int getCurrentHourIndex() {

        DateFormat timeFormat = new SimpleDateFormat("HH");
        Calendar timeCalendar = Calendar.getInstance();
        if (!settings.isLocalTimeZone()) {
            timeCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        int currentHourInt = Integer.parseInt(timeFormat.format(timeCalendar.getTime()));
        return currentHourInt;
    }
}
