/*
 * Drives PreferencesActivity through its list rows and dialogs. The first test changes the alert
 * count, the start time and the alert switch, then checks that leaving sends a widget update,
 * marks the three cheapest hours from 10:00 and starts NotificationService in ServerMode 2. The
 * second test opens the about, news and two form entries, and checks that forms are refused
 * without a network.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.provider.Settings.System;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.services.NotificationService;
import com.brarator.precioluz.widgets.WidgetProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	/** Taps a preference's row in the settings list. */
	private static void tap(PreferencesActivity p, String key) throws Exception {
		// Finds the preference's row in the list adapter by identity and clicks it, then settles
		// so any dialog or save has finished.
		ListView list = p.getListView();
		Preference pref = p.findPreference(key);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == pref) list.performItemClick(null, i, i);
		TestSupport.settle();
	}

	private static String summary(PreferencesActivity p, String key) {
		// Concatenation turns the summary into a String, and turns a null summary into "null".
		return "" + p.findPreference(key).getSummary();
	}

	/** Summaries follow the choices, alert options follow the switch, leaving reloads prices. */
	@Test
	public void settingsChangeMarksCheapestHoursOnLeaving() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		// The menu key opens the settings; that intent is consumed here, so the menu item below
		// must start them again.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.action_settings);
		ActivityController<PreferencesActivity> c = Robolectric.buildActivity(PreferencesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		PreferencesActivity p = c.get();
		assertEquals(p.getResources().getStringArray(R.array.ratetype_entries)[0], summary(p, "RateTypes"));
		assertEquals(p.getResources().getStringArray(R.array.alertquantity_entries)[0], summary(p, "NumberOfAlerts"));

		tap(p, "NumberOfAlerts");
		// Looks up the value "3", because its index in the entries is not fixed here.
		int three = Arrays.asList(p.getResources().getStringArray(R.array.alertquantity_values)).indexOf("3");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(three);
		TestSupport.settle();
		assertEquals(p.getResources().getStringArray(R.array.alertquantity_entries)[three], summary(p, "NumberOfAlerts"));
		tap(p, "TimeRangeFrom");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The start-time dialog's view is a 24-hour TimePicker, and OK saves 10:00.
		TimePicker picker = (TimePicker) shadowOf(d).getView();
		assertTrue(picker.is24HourView());
		picker.setHour(10);
		picker.setMinute(0);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertTrue(summary(p, "TimeRangeFrom").contains("10:00"));
		// Turning alerts off disables the options that depend on them, and turning them on again
		// re-enables them.
		tap(p, "Activate");
		assertFalse(p.findPreference("NumberOfAlerts").isEnabled());
		assertFalse(p.findPreference("ringtone").isEnabled());
		tap(p, "Activate");
		assertTrue(p.findPreference("TimeRangeTo").isEnabled());
		while (shadowOf(p).getNextStartedService() != null);

		p.onBackPressed();
		c.pause();
		TestSupport.settle();
		// The first broadcast after leaving must be the widget update.
		Intent update = shadowOf(p).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(WidgetProvider.class.getName(), update.getComponent().getClassName());
		List<Integer> marked = new ArrayList<>();
		for (Object o : DataManager.getInstance(app).getPricesForDate(Calendar.getInstance()))
			if (((Alarm) o).isEnabled()) marked.add(((Alarm) o).getPrice().getHour());
		// With three alerts from 10:00, hours 10, 11 and 12 are the cheapest in range, because
		// general prices rise from hour 3 onward.
		assertEquals(Arrays.asList(10, 11, 12), marked);
		Intent service = shadowOf(p).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		// ServerMode reads as 0 when missing, so a value of 2 must have been set explicitly.
		assertEquals(2, service.getIntExtra("ServerMode", 0));
	}

	/** The about dialog, change log, and the two forms, which need a network. */
	@Test
	public void aboutNewsAndForms() throws Exception {
		PreferencesActivity p = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		tap(p, "about");
		// The about dialog's WebView must have been loaded with the about_content text.
		WebView about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.about_text_view);
		assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains(p.getString(R.string.about_content)));
		tap(p, "news");
		assertEquals(p.getString(R.string.changelog_title) + " v1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		tap(p, "translation_error");
		Intent form = shadowOf(p).getNextStartedActivity();
		// Form entries start FormActivity with the form's URL and title passed as extras.
		assertTrue(form.getStringExtra("bundle_url").startsWith("https://docs.google.com/forms/"));
		FormActivity f = Robolectric.buildActivity(FormActivity.class, form).setup().get();
		assertEquals(p.getString(R.string.server_errors), f.getSupportActionBar().getTitle());
		// FormActivity loads the URL from bundle_url into its web view.
		assertEquals(form.getStringExtra("bundle_url"), shadowOf((WebView) f.findViewById(R.id.webContent)).getLastLoadedUrl());
		tap(p, "suggestion");
		assertEquals(p.getString(R.string.suggestions), shadowOf(p).getNextStartedActivity().getStringExtra("bundle_title"));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both networks disconnected, the form is not started and a toast reports that the
		// network is not available.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		tap(p, "suggestion");
		assertEquals(null, shadowOf(p).getNextStartedActivity());
		assertEquals(p.getString(R.string.errNetworkNotAvailable), ShadowToast.getTextOfLatestToast());
	}
}
