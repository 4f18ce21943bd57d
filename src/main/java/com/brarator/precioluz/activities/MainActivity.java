/*
 * Hosts the main price screen and switches between a single-pane layout and, on large screens in
 * landscape, a two-pane layout with a rate pager on the left and a day chart on the right.
 * currentFragment records the mode (0 rate pager, 1 chart pager, 2 monthly chart) and currentItem
 * records the pager position, where 998 is today. Both survive recreation through the saved-state
 * bundle, and updateMenu keeps the action bar items in step with the mode. Creation also sets up
 * the banner and interstitial ads, sends an analytics screen hit, runs the first-run popup and
 * shows the changelog after an update. Every pause reschedules notification alarms and widget
 * updates.
 */
package com.brarator.precioluz.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brarator.precioluz.R;
import com.brarator.precioluz.changelog.ChangeLogDialog;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.fragments.DatePickerFragment;
import com.brarator.precioluz.fragments.DateSelectionListener;
import com.brarator.precioluz.fragments.DayPagerFragment;
import com.brarator.precioluz.fragments.GraphFragment;
import com.brarator.precioluz.fragments.DayListListener;
import com.brarator.precioluz.fragments.PriceGraphFragment;
import com.brarator.precioluz.fragments.RatePagerHostFragment;
import com.brarator.precioluz.services.NotificationService;
import com.brarator.precioluz.services.WidgetService;
import com.brarator.precioluz.utils.HourListener;

import java.util.Calendar;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements DateSelectionListener, DayListListener, HourListener {

	/**
	 * Static, and recomputed in each onCreate from isTablet and the current orientation; it must
	 * be set before setCurrentFragment, which uses it to pick the layout.
	 */
	public static boolean isWideLandscape;
	/**
	 * Static, so it reflects the most recent MainActivity to resume or pause; it is true only
	 * between onResume and onPause.
	 */
	public static boolean resumed = false;

	private android.support.v7.app.ActionBar actionBar;
	/**
	 * Stays null until PopupDelayTask.onPreExecute looks the view up and stores it here.
	 */
	RelativeLayout popupLayout;
	private com.google.android.gms.ads.AdView adView;
	/**
	 * Created only on runs where setupAds decides to show an interstitial, and otherwise stays
	 * null; InterstitialAdListener reads it.
	 */
	InterstitialAd interstitialAd;
	
	// 0: rate pager, 1: chart pager, 2: monthly chart
	private int currentFragment;
	/**
	 * Pager position, where 998 stands for today, so currentItem - 998 gives the day offset: 996
	 * is two days ago and 999 is tomorrow.
	 */
	private int currentItem;

	private FragmentManager fragmentManager;
	private RatePagerHostFragment ratePagerFragment;
	private DayPagerFragment chartPagerFragment;
	private Settings appSettings;
	
	/**
	 * Null until onCreateOptionsMenu runs, which is why showFragment and showMultiPanePagers check
	 * it first.
	 */
	private Menu menu;
	
	/**
	 * Checks whether the current device is a tablet
	 * 
	 * @param context
	 * @return true if the current device is a tablet, otherwise false
	 */
	public static boolean isTablet(Context context) {
		// Masking out the size bits and comparing with LARGE makes both large and xlarge screens
		// count as tablets.
		Configuration configuration = context.getResources().getConfiguration();
		return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	public static boolean isShowing() {
		return resumed;
	}
	
	/**
	 * Adjusts the items for mode subView: 0 and 1 offer the day picker, and 2 offers the month
	 * picker instead. The date, month and compare items sit in the submenu of the today item. In
	 * two-pane mode, compare is always visible and the toggle is shown only for 2, where it
	 * returns to both panes. In single-pane mode, 2 hides toggle, date and compare and enables
	 * home-as-up.
	 */
	private void updateMenu(Menu menu, int subView) {
		MenuItem toggleItem = menu.findItem(R.id.action_toggle);
		MenuItem todayItem = menu.findItem(R.id.action_today);
		MenuItem dateItem = todayItem.getSubMenu().findItem(R.id.action_date);
		MenuItem monthItem = todayItem.getSubMenu().findItem(R.id.action_month);
		MenuItem compareItem = todayItem.getSubMenu().findItem(R.id.action_compare);
		
		if (isWideLandscape) {
			compareItem.setVisible(true);
			switch (subView) {
			case 0:
				toggleItem.setVisible(false);
				toggleItem.setIcon(getResources().getDrawable(R.drawable.ic_action_view_as_grid));
				toggleItem.setTitle(getResources().getString(R.string.action_grid));
				dateItem.setVisible(true);
				monthItem.setVisible(false);
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				break;
			case 1:
				toggleItem.setVisible(false);
				toggleItem.setIcon(getResources().getDrawable(R.drawable.ic_action_time_picker));
				toggleItem.setTitle(getResources().getString(R.string.action_clock));
				dateItem.setVisible(true);
				monthItem.setVisible(false);
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				break;
			// Leaves the home button settings as they were.
			case 2:
				toggleItem.setVisible(true);
				toggleItem.setIcon(getResources().getDrawable(R.drawable.ic_action_view_as_grid));
				toggleItem.setTitle(getResources().getString(R.string.action_grid));
				dateItem.setVisible(false);
				monthItem.setVisible(true);
				break;
			}
		} else {
			switch (subView) {
				case 0:
					toggleItem.setVisible(true);
					toggleItem.setIcon(getResources().getDrawable(R.drawable.ic_action_view_as_grid));
					toggleItem.setTitle(getResources().getString(R.string.action_grid));
					dateItem.setVisible(true);
					monthItem.setVisible(false);
					compareItem.setVisible(true);
					actionBar.setHomeButtonEnabled(false);
					actionBar.setDisplayHomeAsUpEnabled(false);
					break;
				case 1:
					toggleItem.setVisible(true);
					toggleItem.setIcon(getResources().getDrawable(R.drawable.ic_action_time_picker));
					toggleItem.setTitle(getResources().getString(R.string.action_clock));
					dateItem.setVisible(true);
					monthItem.setVisible(false);
					compareItem.setVisible(true);
					actionBar.setHomeButtonEnabled(false);
					actionBar.setDisplayHomeAsUpEnabled(false);
					break;
				case 2:
					toggleItem.setVisible(false);
					dateItem.setVisible(false);
					monthItem.setVisible(true);
					compareItem.setVisible(false);
					actionBar.setHomeButtonEnabled(true);
					actionBar.setDisplayHomeAsUpEnabled(true);
					break;
			}
		}
	}
	private void showFragment(int newSubview) {
		// Fragments that a rotation left in the two-pane layout's containers are dropped.
		for (Fragment f : fragmentManager.getFragments())
			if (f.getId() == R.id.fragment_container_left || f.getId() == R.id.fragment_container_right)
				fragmentManager.beginTransaction().remove(f).commit();
		// Only codes 0 and 1 add a fragment to the container; any other code just clears the
		// two-pane containers.
		switch (newSubview) {
			case 0:
				ratePagerFragment = new RatePagerHostFragment();
				fragmentManager.beginTransaction().replace(R.id.fragment_container, ratePagerFragment, "RatePagerFragment").commit();
				break;
			case 1:
				chartPagerFragment = new DayPagerFragment();
				fragmentManager.beginTransaction().replace(R.id.fragment_container, chartPagerFragment, "ChartPagerFragment").commit();
				break;
		}
		
		// Uses currentFragment rather than newSubview, so every caller sets currentFragment before
		// calling.
		if (menu != null)
			updateMenu(menu, currentFragment);
	}
	/**
	 * Rebuilds the two-pane layout. First, fragments left under the single-pane tags are removed.
	 * Then a fresh rate pager goes on the left and a PriceGraphFragment for the day at currentItem
	 * goes on the right, all in one transaction.
	 */
	private void showMultiPanePagers() {
		ratePagerFragment = new RatePagerHostFragment();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		final FragmentManager manager = fragmentManager;
		if (manager.findFragmentByTag("RatePagerFragment") != null)
			transaction.remove(manager.findFragmentByTag("RatePagerFragment"));
		if (manager.findFragmentByTag("ChartPagerFragment") != null)
			transaction.remove(manager.findFragmentByTag("ChartPagerFragment"));
		if (manager.findFragmentByTag("ChartFragment") != null)
			transaction.remove(manager.findFragmentByTag("ChartFragment"));
		if (manager.findFragmentByTag("MonthlyChartFragment") != null)
			transaction.remove(manager.findFragmentByTag("MonthlyChartFragment"));
		transaction.replace(R.id.fragment_container_left, ratePagerFragment, "RatePagerFragment");
		Bundle args = new Bundle();
		Calendar date = Calendar.getInstance();
		// The same one-hour shift as the rate pager's pages, so the chart shows the page's day.
		if (!appSettings.isLocalTimeZone())
			date.add(Calendar.HOUR_OF_DAY, 1);
		// Moves by the pager offset. For example, currentItem 996 gives a date two days before
		// today.
		date.add(Calendar.DAY_OF_MONTH, currentItem - 998);
		args.putSerializable("date", date);
		PriceGraphFragment chartFragment = new PriceGraphFragment();
		chartFragment.setArguments(args);
		transaction.replace(R.id.fragment_container_right, chartFragment, "ChartFragment");
		transaction.commit();

		if (menu != null)
			updateMenu(menu, currentFragment);
	}
	private void setupAds() {
		AdRequest ar = new AdRequest.Builder().build();
		AdRequest add = new AdRequest.Builder().build();

		this.adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adView);
		this.adView.loadAd(ar);
		// The counter increases on every onCreate, including recreations after rotation. At 15 an
		// interstitial is requested and the counter resets to 0; otherwise it goes up by one.
		if (appSettings.getRuns() >= 15) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			interstitialAd.loadAd(add);
			interstitialAd.setAdListener(new InterstitialAdListener(this));
			appSettings.setRuns(0);
		} else {
			appSettings.setRuns(appSettings.getRuns() + 1);
		}
	}
	private void trackScreen() {
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.analytics_tracking_id));
		// "&cd" is the screen name field
		tracker.send(MapBuilder.createAppView().set("&cd", "Pantalla de inicio").build());
		// Clears the screen name kept on the tracker so that later hits sent through the same
		// tracker do not carry it.
		tracker.set("&cd", null);
	}
	private void showPopup() {
		PopupDelayTask dt = new PopupDelayTask(MainActivity.this);
		// The popup is shown immediately and hidden after a background wait of 5000 ms.
		dt.execute(5000);
	}
	
	@Override
	public void onDateChosen(int dialogType, int year, int month, int day) {
		// 0: day picker, 1: month picker
		switch (dialogType) {
		// The picked date keeps the current time of day, so the difference from now is close to a
		// whole number of days. Rounding also absorbs a one-hour daylight-saving shift.
		case 0:
			Calendar today = Calendar.getInstance();
			Calendar selected = Calendar.getInstance();
			
			selected.set(Calendar.DAY_OF_MONTH, day);
			selected.set(Calendar.MONTH, month);
			selected.set(Calendar.YEAR, year);
			
			long diff = today.getTimeInMillis() - selected.getTimeInMillis();
			diff = Math.round((double)diff / (double)(1000 * 60 * 60 * 24));

			// Turns the day difference into a pager position. For example, a date three days back
			// gives diff 3 and position 995, and tomorrow gives diff -1 and position 999.
			int dayPosition = 998 - (int)diff;
			// In two-pane mode currentFragment is always 0 here, so the left rate pager moves. In
			// monthly mode (2) the day picker is hidden, and nothing would happen anyway.
			if (currentFragment == 1) {
				// Positions run from 0 to 999, so only tomorrow can be reached ahead of today and
				// only 998 days back; anything else shows a toast and leaves the pager unchanged.
				if (dayPosition >= 0 && dayPosition <= 999) {
					chartPagerFragment.getPager().setCurrentItem(dayPosition);
					chartPagerFragment.getPagerAdapter().notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, R.string.invalid_date, Toast.LENGTH_LONG).show();
				}
			} else if (currentFragment == 0) {
				if (dayPosition >= 0 && dayPosition <= 999) {
					ratePagerFragment.getPager().setCurrentItem(dayPosition);
					ratePagerFragment.getPagerAdapter().notifyDataSetChanged();
				} else {
					Toast.makeText(MainActivity.this, R.string.invalid_date, Toast.LENGTH_LONG).show();
				}
			}
			
			break;
		// The month item is visible only in menu mode 2, which is set after showMonthlyChart has
		// added a fragment under the MonthlyChartFragment tag.
		case 1:
			((GraphFragment)fragmentManager.findFragmentByTag("MonthlyChartFragment")).setDateRange(year, month, day);
			break;
		}
	}
	
	public void showDatePicker(int type, String title, String subtitle) {
		DatePickerFragment dialog = new DatePickerFragment(type, title, subtitle);
		dialog.show(getSupportFragmentManager(), "DataPickerFragment");
	}
	/**
	 * In two-pane mode both panes are shown whatever code is passed, and currentFragment becomes 0.
	 */
	public void setCurrentFragment(int locationCode) {
		currentFragment = locationCode;
		if (isWideLandscape) {
			currentFragment = 0;
			showMultiPanePagers();
		} else {
			showFragment(locationCode);
		}
	}
	@Override
	public void setCurrentItem(int position) {
		currentItem = position;
	}

	@Override
	public void showMonthlyChart(int position) {
		Bundle data = new Bundle();
		data.putInt("position", position);
		GraphFragment fragment = new GraphFragment();
		fragment.setArguments(data);
		if (isWideLandscape) {
			ratePagerFragment = new RatePagerHostFragment();
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
			transaction.replace(R.id.fragment_container_right, fragment, "MonthlyChartFragment");
			transaction.commit();
			// In two-pane mode the mode stays 0 while the menu is put in mode 2. The visible
			// toggle item then calls showMultiPanePagers to bring the day chart back.
			currentFragment = 0;
			updateMenu(menu, 2);
		} else {
			fragmentManager.beginTransaction()
					.setCustomAnimations(R.anim.zoom_forward_in, R.anim.zoom_forward_out)
					.replace(R.id.fragment_container, fragment, "MonthlyChartFragment").commit();
			// Mode 2 lets back, or the home button enabled by updateMenu, return to the rate
			// pager.
			currentFragment = 2;
			updateMenu(menu, currentFragment);
		}
	}
	@Override
	public int getCurrentItem() {
		return currentItem;
	}
	
	@Override
	public void onBackPressed() {
		// Any mode other than the rate pager goes back to the rate pager, rebuilding both panes in
		// two-pane mode; only from the rate pager does back leave the activity.
		if (currentFragment != 0) {
			if (isWideLandscape) {
				currentFragment = 0;
				showMultiPanePagers();
			} else {
				currentFragment = 0;
				showFragment(currentFragment);
			}
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		overridePendingTransition(R.anim.activity_main_in, R.anim.activity_main_out);

		// Settings and the fragment manager must exist before setupAds and setCurrentFragment,
		// which both depend on them.
		appSettings = new Settings(getApplicationContext());
		fragmentManager = getSupportFragmentManager();
		actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.menu_rates);
		actionBar.setDisplayShowTitleEnabled(true);

		/* Section containing various initializations */
		if (savedInstanceState != null) {
			// Restores the mode and day after recreation; a fresh start opens the rate pager on
			// today (998).
			currentFragment = savedInstanceState.getInt("current_fragment");
			currentItem = savedInstanceState.getInt("current_item");
		} else {
			currentFragment = 0;
			currentItem = 998;
		}

		setupAds();
		trackScreen();

		int orientation = getResources().getConfiguration().orientation;
		// Must run before setCurrentFragment, because it decides whether the single-pane or the
		// two-pane layout is built.
		if (isTablet(this) && orientation == Configuration.ORIENTATION_LANDSCAPE)
			isWideLandscape = true;
		else
			isWideLandscape = false;

		setCurrentFragment(currentFragment);

		/* Section to execute the intro popup for the first time */
		if (appSettings.needsIntro()) {
			// Shown once: first-run is then cleared and the database version recorded as 2, so
			// later launches skip the popup.
			showPopup();
			appSettings.setFirstRunning(false);
			appSettings.setDbVersion(2);
		}

		/* Section that gives a changelog after updating the app */
		String versionName;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = null;
		}
		// Shows the changelog once per installed version by storing the new version name
		// afterwards; if the package lookup fails, versionName is null and this step is skipped.
		if (versionName != null && !appSettings.getAppVersion().equals(versionName)) {
			new ChangeLogDialog(this).show();
			appSettings.setAppVersion(versionName);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_main, menu);
		// The menu is synced to the current mode before being stored, and from then on fragment
		// switches can update it.
		updateMenu(menu, currentFragment);
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onDestroy() {
		// Releases the banner before the activity goes away.
		adView.destroy();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens preferences directly instead of the options menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent i = new Intent(this, PreferencesActivity.class);
			startActivity(i);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Home is enabled only in single-pane monthly mode, where back returns to the rate pager.
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_toggle:
			// In two-pane mode the toggle rebuilds both panes. In single-pane mode it flips
			// between 0 and 1, and any other mode goes to 0.
			if (isWideLandscape) {
				currentFragment = 0;
				showMultiPanePagers();
			} else {
				if (currentFragment == 0)
					currentFragment = 1;
				else
					currentFragment = 0;
				showFragment(currentFragment);
			}

			break;

		case R.id.action_date:
			showDatePicker(0, getString(R.string.select_date), getString(R.string.choose_day_prices));
			break;
		case R.id.action_month:
			showDatePicker(1, getString(R.string.select_month), getString(R.string.select_month_to_show));
			break;
		case R.id.action_compare:
			Calendar cal = Calendar.getInstance();
			// The comparison screen gets the current pager day as a Calendar extra under "date";
			// for example, currentItem 997 passes yesterday at the current time.
			cal.add(Calendar.DAY_OF_MONTH, currentItem - 998);
			Intent intent = new Intent(this, ComparisonChartActivity.class);
			intent.putExtra("date", cal);
			startActivity(intent);

			break;
		case R.id.action_help:
			Intent help = new Intent(MainActivity.this, HelpActivity.class);
			startActivity(help);
			break;
		case R.id.action_settings:
			Intent settings = new Intent(this, PreferencesActivity.class);
			startActivity(settings);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onPause() {
		// Cleared before the rest of the pause work, so isShowing is false from here on.
		resumed = false;
		adView.pause();
		super.onPause();
		
		Calendar c = Calendar.getInstance();
		// Alarms and the widget update are rescheduled each time the main screen is left.
		NotificationService.scheduleAlarm(getApplicationContext(), c, 2, 1);
		NotificationService.scheduleDailyAlarms(getApplicationContext());
		WidgetService.scheduleUpdate(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// The stored rate type is used as an index into ratetype_entries, so it must stay within
		// that array.
		String rateType = getResources().getStringArray(R.array.ratetype_entries)[appSettings.getRateType()];
		actionBar.setSubtitle(rateType);
		resumed = true;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the two values that onCreate restores; any exception while writing them is
		// ignored.
		super.onSaveInstanceState(outState);
		try {
			outState.putInt("current_fragment", currentFragment);
			outState.putInt("current_item", currentItem);
		} catch (Exception e) {
		}
	}
}
