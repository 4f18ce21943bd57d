/*
 * On each click, builds a ChangeLogDialog over the preference activity's activity field and shows
 * it. Returns false so the preference's default click handling still runs.
 */
package com.brarator.precioluz.activities;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.brarator.precioluz.changelog.ChangeLogDialog;

/**
 * Listener class for the showing change log
 */
class ShowChangelogPreferenceClickListener implements OnPreferenceClickListener
{
	
	final PreferencesActivity activity;
	
	ShowChangelogPreferenceClickListener(final PreferencesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		ChangeLogDialog changeLogDialog = new ChangeLogDialog(activity.activity);
		changeLogDialog.show();
		
		return false;
	}
}
