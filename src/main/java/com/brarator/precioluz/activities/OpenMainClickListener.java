/*
 * Click handler that starts MainActivity and then finishes the welcome activity, so going back
 * from the main screen does not return to it.
 */
package com.brarator.precioluz.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Open the Main activity
 */
class OpenMainClickListener implements OnClickListener
{
	final WelcomeActivity activity;
	
	OpenMainClickListener(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
