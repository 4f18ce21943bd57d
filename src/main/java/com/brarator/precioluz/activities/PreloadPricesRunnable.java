/*
 * Requests prices for today and each of the three previous days (offsets 0, -1, -2, -3) from the
 * DataManager singleton. The returned lists are discarded, so only the calls' side effects matter.
 */
package com.brarator.precioluz.activities;

import com.brarator.precioluz.data.DataManager;

import java.util.Calendar;

/**
 * Preload prices for selectors
 */
class PreloadPricesRunnable implements Runnable
{
	final SelectorActivity activity;
	
	PreloadPricesRunnable(final SelectorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		DataManager dataManager = DataManager.getInstance(activity.getApplicationContext());
		
		for(int i = 0; i < 4; i++)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -i);
			dataManager.getPricesForDate(calendar);
		}
	}
}
