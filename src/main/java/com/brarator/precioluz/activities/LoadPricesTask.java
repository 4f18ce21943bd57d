/*
 * Background job that recomputes alarms for today and tomorrow. For each day it loads that date's
 * prices and marks the cheapest hours using the user's time window, lead time and alert count from
 * Settings. It then saves the marked records as alarms. Once both days are done it starts
 * NotificationService with the ServerMode extra set to 2.
 */
package com.brarator.precioluz.activities;

import android.content.Intent;
import android.os.AsyncTask;

import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.services.NotificationService;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Asynchronous task to refresh prices and save alarms
 */
class LoadPricesTask extends AsyncTask<Void, Integer, Void>
{
	final PreferencesActivity activity;
	
	LoadPricesTask(final PreferencesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{	
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity.getApplicationContext());
		DataManager dataManager = DataManager.getInstance(activity.getApplicationContext());
		Settings settings = new Settings(activity.getApplicationContext());
		
		Calendar calendar = Calendar.getInstance();
		List records = dataManager.getPricesForDate(calendar);
		// A null result means no prices for the date, so marking and saving are skipped. The task
		// still goes on to the next day and the service start.
		if ( records != null )
		{
			DateUtils.markCheapestHours(records, settings.getTimeRangeFrom(), settings.getTimeRangeTo(), settings.getAlertsBeforeOf(), settings.getAlertCount());
			activity.dataManager.saveAlarms(records);
		}
		
		// Same calendar moved to the next day
		calendar.add(Calendar.DATE, 1);
		// Calendar.add rolls over month and year, so 31 December becomes 1 January of the next
		// year.
		records = dataManager.getPricesForDate(calendar);
		if ( records != null )
		{
			DateUtils.markCheapestHours(records, settings.getTimeRangeFrom(), settings.getTimeRangeTo(), settings.getAlertsBeforeOf(), settings.getAlertCount());
			dataManager.saveAlarms(records);
		}
		
		Intent intent = new Intent(activity.getApplicationContext(), NotificationService.class);
	    intent.putExtra("ServerMode", 2);
	    activity.startService(intent);
		
		return null;
	}	
}
