/*
 * Stores the spinner position of each selection as the rate type index in the welcome activity's
 * settings. When nothing is selected the stored value is left unchanged.
 */
package com.brarator.precioluz.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener class for the Spinner
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener 
{
	final WelcomeActivity activity;
	
	SpinnerSelectionListener(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		activity.settings.setRateTypes(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
		
	}
}
