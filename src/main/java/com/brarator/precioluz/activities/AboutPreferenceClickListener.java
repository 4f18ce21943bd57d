/*
 * Shows the About dialog when its preference is clicked. It inflates the about layout and fills
 * the justified text view with the about text, colour and size 14. It then shows the view in an
 * alert dialog titled with the about string.
 */
package com.brarator.precioluz.activities;

import android.app.AlertDialog.Builder;
import android.os.Build;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.View;

import com.brarator.precioluz.R;
import com.brarator.precioluz.utils.JustifiedTextView;

/**
 * Listener class for the About Preference
 */
class AboutPreferenceClickListener implements OnPreferenceClickListener
{
	/**
	 * Host activity, used for its layout inflater and resources.
	 */
	final PreferencesActivity activity;
	
	AboutPreferenceClickListener(final PreferencesActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) 
	{
		Builder builder = null;
		if ( Build.VERSION.SDK_INT >= 14 )
		{
		}
		builder = new Builder(preference.getContext());
		View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_about, null);
			
		JustifiedTextView justifiedTextView = view.findViewById(R.id.about_text_view);
			
		justifiedTextView.setText(view.getResources().getString(R.string.about_content));
		justifiedTextView.setTextColor(view.getResources().getColor(R.color.transparent_text_color));
		justifiedTextView.setTextSize(14);
		
		builder.setView(view);
		builder.setTitle(activity.getResources().getString(R.string.about));
		builder.create();	
		builder.show();
				
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs.
		return false;
	}
}
