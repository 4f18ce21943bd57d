package com.brarator.precioluz.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.brarator.precioluz.R;

/**
 * Listener for the checkbox
 */
class CheckBoxClickListener implements OnClickListener
{
	final WelcomeActivity activity;
	
	CheckBoxClickListener(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		// The listener must be attached to the chkAlertsAllowed view or a parent of it. Activation
		// follows its checked state.
		CheckBox checkBox = view.findViewById(R.id.chkAlertsAllowed);
		if ( checkBox.isChecked() )
		{
			activity.settings.setActivate(true);
		}
		else
		{
			activity.settings.setActivate(false);
		}
	}
}
