/*
 * Settings screen built from a preference XML resource. Each summary shows the current value, and
 * the alert options are enabled only while alerts are on. A shared-preferences listener is
 * registered on resume and removed on pause, and any change sets the changed flag. When changed is
 * set on pause, the activity broadcasts a widget update to every WidgetProvider widget and starts
 * LoadPricesTask. The about, news, report and suggestion entries get click listeners that receive
 * this activity.
 */
package com.brarator.precioluz.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.RingtonePreference;
import android.view.MenuItem;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.brarator.precioluz.R;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.utils.TimePreference;
import com.brarator.precioluz.widgets.WidgetProvider;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	DataManager dataManager;
	private Settings appSettings;
	private int savedIndex;
	/**
	 * Set by any preference change while the screen is listening. Nothing in this class resets it,
	 * so once it is true every later pause repeats the broadcast and the reload.
	 */
	private boolean changed;
	Activity activity;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the exit animation is the one used for this
		// transition.
		overridePendingTransition(R.anim.activity_preferences_in, R.anim.activity_preferences_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);
		addPreferencesFromResource(R.xml.preferences);
		activity = this;
		
		Preference timeRangeFrom;
		Preference timeRangeTo;
		int defaultLayout;
		
		timeRangeFrom = findPreference("TimeRangeFrom");
		timeRangeTo = findPreference("TimeRangeTo");
		
		// Gives the two time-range entries the same row layout as the energy units entry.
		defaultLayout = findPreference("EnergyUnits").getLayoutResource();
		timeRangeFrom.setLayoutResource(defaultLayout);
		timeRangeTo.setLayoutResource(defaultLayout);

		// The action bar exists only from API 11. Its home button reaches onOptionsItemSelected,
		// which calls onBackPressed so that up also plays the exit animation.
		if (Build.VERSION.SDK_INT >= 11) {
			ActionBar bar = getActionBar();
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
		}
		
		Preference aboutButton = findPreference("about");
		Preference newsButton = findPreference("news");
		Preference reportButton = findPreference("translation_error");
		Preference suggestionButton = findPreference("suggestion");
		
		// Each listener is attached only if that entry exists in the loaded XML.
		if (aboutButton != null) aboutButton.setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
		if (newsButton != null) newsButton.setOnPreferenceClickListener(new ShowChangelogPreferenceClickListener(this));
		if (reportButton != null) reportButton.setOnPreferenceClickListener(new ReportFormClickListener(this));
		if (suggestionButton != null) suggestionButton.setOnPreferenceClickListener(new SuggestionFormClickListener(this));
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Puts the installed version name into the about_summary format string; if the package
			// lookup fails, the summary is left unchanged.
			aboutButton.setSummary(String.format(getResources().getString(R.string.about_summary), pInfo.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		dataManager = DataManager.getInstance(this);
		appSettings = new Settings(this);
		savedIndex = appSettings.getRateType();
		changed = false;

		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(getResources().getString(R.string.analytics_tracking_id));
		// "&cd" is the screen name field
		tracker.send(MapBuilder.createAppView().set("&cd", "Preferencias").build());
		// Clears the screen name kept on the tracker after the hit is sent.
		tracker.set("&cd", null);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	protected void onPause() {
		// Stops listening first, so changes made after leaving are not counted.
		if (getPreferenceScreen() != null && getPreferenceScreen().getSharedPreferences() != null)
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		if (changed) {
			Intent intent = new Intent(this, WidgetProvider.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(getApplication());
			ComponentName name = new ComponentName(getApplication(), WidgetProvider.class);
			// Ids of every placed widget of this provider; with no widgets placed, an empty array
			// is sent.
			int [] ids = mAppWidgetManager.getAppWidgetIds(name);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			sendBroadcast(intent);

			syncPreferences();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Listening matches the unregister in onPause. Summaries are refreshed because values may
		// have changed while another screen, such as the ringtone picker, was on top.
		if (getPreferenceScreen() != null && getPreferenceScreen().getSharedPreferences() != null)
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		updateSummaries();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		updateSummaries();
		changed = true;
	}
	/**
	 * Reads a fresh Settings on each call. Energy units, rate type and time zone parse their
	 * stored value as an index into the entries array, so value "1" shows entries[1]. Alert count
	 * and lead time are instead found by their position in the matching values array, and each
	 * stored number must appear there.
	 */
	private void updateSummaries() {
		Settings settings = new Settings(this);
		ListPreference energyUnits = (ListPreference) findPreference("EnergyUnits");
		ListPreference ratetype = (ListPreference) findPreference("RateTypes");
		ListPreference timezone = (ListPreference) findPreference("TimeZone");
		ListPreference alertquantity = (ListPreference) findPreference("NumberOfAlerts");
		RingtonePreference ringtone = (RingtonePreference) findPreference("ringtone");
		TimePreference timeRangeFrom = (TimePreference)findPreference("TimeRangeFrom");
		TimePreference timeRangeTo = (TimePreference)findPreference("TimeRangeTo");
		ListPreference alertbefore = (ListPreference) findPreference("AlertsBeforeOf");
		
		// The alert count, time range, lead time and ringtone entries are enabled only while
		// alerts are on.
		boolean activated = settings.isActivated();
		alertquantity.setEnabled(activated);
		timeRangeFrom.setEnabled(activated);
		timeRangeTo.setEnabled(activated);
		alertbefore.setEnabled(activated);
		ringtone.setEnabled(activated);
		
		energyUnits.setSummary(getResources().getStringArray(R.array.energy_units_entries)[Integer.parseInt(energyUnits.getValue())]);
		ratetype.setSummary(getResources().getStringArray(R.array.ratetype_entries)[Integer.parseInt(ratetype.getValue())]);
		timezone.setSummary(getResources().getStringArray(R.array.timezone_entries)[Integer.parseInt(timezone.getValue())]);
		int valueIndex = Arrays.asList(getResources().getStringArray(R.array.alertquantity_values)).indexOf("" + settings.getAlertCount());
		alertquantity.setSummary(getResources().getStringArray(R.array.alertquantity_entries)[valueIndex]);
		valueIndex = Arrays.asList(getResources().getStringArray(R.array.alertbefore_values)).indexOf("" + settings.getAlertsBeforeOf());
		alertbefore.setSummary(getResources().getStringArray(R.array.alertbefore_entries)[valueIndex]);
		ringtone.setSummary(RingtoneManager.getRingtone(this, settings.getRingtone()).getTitle(this));
	}
	private void syncPreferences() {
		// The reload runs as an AsyncTask, so onPause returns before it finishes.
		LoadPricesTask lt = new LoadPricesTask(this);
		lt.execute();
	}
}
