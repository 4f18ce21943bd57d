/*
 * Drives the home-screen widget end to end. Prices are served, and MainActivity is opened and
 * paused, after which a WidgetService run must be scheduled for the next whole hour. A widget
 * created through Robolectric's AppWidgetManager shadow must show the current hour's price,
 * colour, peak and unit, and must open SelectorActivity when clicked. The scheduled run is then
 * replayed by hand after the unit setting is switched. It must redraw the widget in €/MWh and
 * schedule the following run for the same next hour.
 */
package com.brarator.precioluz.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.activities.SelectorActivity;
import com.brarator.precioluz.services.WidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Method;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private ScheduledAlarm widgetRun() {
		// The shadow keeps every scheduled alarm, so alarms are matched by the component of the
		// PendingIntent's saved intent; null means none targets WidgetService.
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(WidgetService.class.getName()))
				return a;
		return null;
	}

	/** Checks the current hour's price and colour, the peak (hour 2) and the unit, in €/kWh or €/MWh. */
	private void check(View v, boolean mwh) {
		// This is the same ranking as the served prices: hour 3 has rank 0 and hour 2 rank 23.
		// Ranks 0–7 are green, 8–15 yellow and 16–23 red; hour 12, for example, has rank 9 and is
		// yellow.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY), rank = (hour + 21) % 24;
		TextView price = v.findViewById(R.id.textViewCurrentPrice);
		String f = mwh ? "%.2f" : "%.4f";
		// In MWh the kWh price is multiplied by 1000 and shown with 2 decimals instead of 4, so
		// 0.1234 would read 123.40.
		int k = mwh ? 1000 : 1;
		assertEquals(String.format(f, TestSupport.general(0, hour) * k), price.getText().toString());
		assertEquals(app.getColor(rank < 8 ? R.color.green_text : rank < 16 ? R.color.yellow_text : R.color.red_text), price.getCurrentTextColor());
		// Hour 2 holds rank 23, the dearest, so it is the expected peak.
		assertEquals(String.format(f, TestSupport.general(0, 2) * k), ((TextView) v.findViewById(R.id.textViewPunta)).getText().toString());
		assertEquals(mwh ? "\u20ac/MWh" : "\u20ac/kWh", ((TextView) v.findViewById(R.id.textViewUnitEnergia)).getText().toString());
	}

	@Test
	public void showsCurrentPriceOpensAppAndRefreshesEveryHour() throws Exception {
		TestSupport.serve();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.settle();
		main.pause();
		Calendar next = Calendar.getInstance();
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		// This is the start of the next hour; for example, 14:37:12 gives 15:00:00.000, the exact
		// trigger time expected.
		next.add(Calendar.HOUR_OF_DAY, 1);
		ScheduledAlarm run = widgetRun();
		assertEquals(next.getTimeInMillis(), run.triggerAtTime);

		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
		check(widgets.getViewFor(id), false);
		widgets.getViewFor(id).performClick();
		assertEquals(SelectorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The hourly run redraws the widget with the settings of now and schedules the next run.
		app.getSharedPreferences("com.brarator.precioluz_preferences", 0).edit().putString("EnergyUnits", "1").commit();
		// Cancelling removes the old alarm from the shadow, so widgetRun below can only find an
		// alarm scheduled by the replayed run.
		am.cancel(run.operation);
		Intent intent = shadowOf(run.operation).getSavedIntent();
		// onHandleIntent is protected, and create() alone delivers no intent, so it is called by
		// reflection on this thread with the alarm's own intent.
		Method handle = WidgetService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(Robolectric.buildIntentService(WidgetService.class, intent).create().get(), intent);
		// Runs anything posted to the main thread before the views are checked.
		shadowOf(Looper.getMainLooper()).idle();
		check(widgets.getViewFor(id), true);
		assertEquals(next.getTimeInMillis(), widgetRun().triggerAtTime);
	}
}
