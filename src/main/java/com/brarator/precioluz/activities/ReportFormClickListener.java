/*
 * Opens the server-error report form when its preference is clicked. With a network connection it
 * starts FormActivity, passing the form address and the server errors title as extras. Without one
 * it shows a short toast and opens nothing.
 */
package com.brarator.precioluz.activities;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

import com.brarator.precioluz.R;
import com.brarator.precioluz.utils.DateUtils;

/**
 * Listener class for the Report Form Preference
 */
class ReportFormClickListener implements OnPreferenceClickListener
{
	final PreferencesActivity activity;
	
	ReportFormClickListener(final PreferencesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		if ( DateUtils.isNetworkAvailable(activity.getApplicationContext()) )
		{
			Intent intent = new Intent(activity.getApplicationContext(), FormActivity.class);
			intent.putExtra("bundle_url", "https://docs.google.com/forms/d/REPORT_FORM_ID/viewform?usp=send_form");
			intent.putExtra("bundle_title", activity.getString(R.string.server_errors));
			activity.startActivity(intent);
		}
		else
		{
			Toast.makeText(activity.getApplicationContext(), R.string.errNetworkNotAvailable, Toast.LENGTH_SHORT).show();
		}
		
		// Returning false leaves the click to the preference's default handling.
		return false;
	}
}
