/*
 * Hides the splash overlay after a fixed delay. The background step sleeps two seconds off the UI
 * thread. Then onPostExecute, back on the UI thread, starts the slide animation on the splash
 * layout and makes the layout invisible.
 */
package com.brarator.precioluz.activities;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.brarator.precioluz.R;

/**
 * Asynchronous class to hide the splash screen
 */
class SplashScreenTask extends AsyncTask<Void, Integer, Void>
{
	final WelcomeActivity activity;
	
	SplashScreenTask(final WelcomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		try 
		{
			Thread.sleep(2000);
		} 
		catch (InterruptedException e) 
		{
			// An interrupt only ends the wait early; the splash is still hidden afterwards.
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		LinearLayout splashLinearLayout = activity.findViewById(R.id.splash_front);	
        Animation splashFadeOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_top_to_bottom);
        splashLinearLayout.startAnimation(splashFadeOut);
        splashLinearLayout.setVisibility(View.INVISIBLE);        
	}
}
