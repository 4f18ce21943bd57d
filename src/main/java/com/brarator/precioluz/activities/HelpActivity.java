package com.brarator.precioluz.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brarator.precioluz.R;
import com.brarator.precioluz.utils.PagerSlidingTabStrip;

/**
 * Tabbed help pages. Back steps through the pages before leaving.
 */
public class HelpActivity extends android.support.v7.app.AppCompatActivity {
	// Views
	private ViewPager viewPager;
	// Content adapter
	private PagerAdapter pagerAdapter;
	   
	@Override
	public void onBackPressed() {
		// Only the first page leaves, using the slide-to-right exit. Any other page moves one page
		// back.
		if (viewPager.getCurrentItem()==0) {
		    super.onBackPressed();
			overridePendingTransition(R.anim.slide_to_right,R.anim.hold);	
		} else {
			// Otherwise, select the previous step
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		}	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// The enter transition pairs with the exit transition used in onBackPressed and Up.
		overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
		setContentView(R.layout.help);
		// Instantiate a view pager
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		// Create an adapter with the fragments to show and assign it to the view pager
		pagerAdapter= new HelpPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Assign the same view pager to the tab strip
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tabStrip);
		tabStrip.setViewPager(viewPager);			
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
		// Track help display
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.ga_trackingId));
		tracker.send(MapBuilder.createAppView().set("&cd", "Ayuda").build());
		// Clears the screen name after the hit.
		tracker.set("&cd", null);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Calls super directly, so Up leaves from any page instead of stepping back like
                // the back key.
                super.onBackPressed();
    			overridePendingTransition(R.anim.slide_to_right,R.anim.hold);
                break;
            default:
            	handled = super.onOptionsItemSelected(item);
        }
    	return handled;
    }
}
