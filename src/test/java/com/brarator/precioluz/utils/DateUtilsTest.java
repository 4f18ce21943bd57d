/*
 * Tests DateUtils.markCheapestHours, which keeps enabled only the cheapest alarms whose ring time
 * falls in a time range. One test goes through the app: prices are served, range and count are
 * stored in the default preferences, today's prices are fetched, and the stored alarms are read
 * back. Changing the lead in PreferencesActivity and pausing it must mark them again and start
 * NotificationService. The other test feeds hand-built days straight in, taking a fresh day() per
 * call because marking changes the alarms it is given.
 */
package com.brarator.precioluz.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.activities.PreferencesActivity;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.model.HourPrice;
import com.brarator.precioluz.services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** The enabled hours, with each enabled alarm's lead time when it is not 0. */
	private static String enabled(List<?> alarms) {
		StringBuilder s = new StringBuilder();
		for (Object o : alarms) {
			Alarm a = (Alarm) o;
			// For example, enabled hours 6 and 7 with lead 15 give "6-15,7-15"; with lead 0 only
			// the hours are listed.
			if (a.isEnabled()) s.append(s.length() > 0 ? "," : "").append(a.getPrice().getHour()).append(a.getBeforeOf() > 0 ? "-" + a.getBeforeOf() : "");
		}
		return s.toString();
	}

	/** A day of enabled automatic alarms ranked like the served general prices: cheapest at 3, dearest at 2. */
	private static List<Alarm> day() {
		List<Alarm> l = new ArrayList<>();
		for (int h = 0; h < 24; h++) {
			HourPrice p = new HourPrice();
			p.setHour(h);
			Alarm a = new Alarm();
			a.setPrice(p);
			a.setType(1);
			a.setEnabled(true);
			// Hour 3 gets (3+21)%24 = 0, hour 5 gets 2 and hour 2 gets 23, so from hour 3 on each
			// later hour is dearer.
			a.setPriceOrder((h + 21) % 24);
			l.add(a);
		}
		return l;
	}

	private static String mark(List<Alarm> l, int from, int fromMin, int to, int toMin, int before, int count) {
		DateUtils.markCheapestHours(l, DateUtils.timeOfDay(from, fromMin), DateUtils.timeOfDay(to, toMin), before, count);
		return enabled(l);
	}

	@Test
	public void marksCheapestHoursOnDownloadAndAfterSettingsChange() throws Exception {
		TestSupport.serve();
		// Mode 0 is private; commit writes before returning, so the fetch below already sees the
		// range and the count.
		app.getSharedPreferences("com.brarator.precioluz_preferences", 0).edit().putLong("TimeRangeFrom", DateUtils.timeOfDay(5, 0).getTimeInMillis())
				.putLong("TimeRangeTo", DateUtils.timeOfDay(12, 0).getTimeInMillis()).putString("NumberOfAlerts", "3").commit();
		String today = DateUtils.formatDate(Calendar.getInstance());
		DataManager.getInstance(app).getPricesForDate(Calendar.getInstance());
		assertEquals("5,6,7", enabled(DatabaseHelper.getInstance(app).getAlarmsForDate(today)));

		ActivityController<PreferencesActivity> prefs = Robolectric.buildActivity(PreferencesActivity.class).setup();
		prefs.get().getPreferenceScreen().getSharedPreferences().edit().putString("AlertsBeforeOf", "15").commit();
		prefs.pause();
		TestSupport.settle();
		// Lead 15 moves hour 5 to 4:45, which is out of range, so the three cheapest become 6, 7
		// and 8.
		assertEquals("6-15,7-15,8-15", enabled(DatabaseHelper.getInstance(app).getAlarmsForDate(today)));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getIntExtra("ServerMode", 0));
	}

	@Test
	public void markCheapestHoursRules() {
		assertEquals("5,6,7", mark(day(), 5, 0, 12, 0, 0, 3));
		assertEquals("", mark(day(), 5, 0, 12, 0, 0, 0));
		// Past midnight.
		assertEquals("3,4", mark(day(), 20, 0, 4, 0, 0, 2));
		// A lead of 15 checks the previous hour at :45: 5 (4:45) and 13 (12:45) fall out, hour 0 becomes 23:45.
		assertEquals("6-15,7-15,8-15,9-15,10-15,11-15,12-15", mark(day(), 5, 0, 12, 0, 15, 8));
		// Only hours 23 (22:45) and 0 (23:45) ring in range, so two stay on although 3 were asked
		// for; the output follows list order.
		assertEquals("0-15,23-15", mark(day(), 22, 0, 23, 59, 15, 3));
		// An enabled user alarm keeps its state and takes the new lead; a disabled one becomes automatic.
		List<Alarm> l = day();
		l.get(3).setType(0);
		l.get(3).setAlerted(true);
		l.get(5).setType(0);
		l.get(5).setEnabled(false);
		l.get(6).setAlerted(true);
		// Hours 5 to 12 ring at 4:50 to 11:50, and the cheapest two are 5 and 6. Hour 3 rings at
		// 2:50, outside the range, but it stays on because it is an enabled user alarm.
		assertEquals("3-10,5-10,6-10", mark(l, 4, 0, 12, 0, 10, 2));
		assertTrue(l.get(3).getType() == 0 && l.get(3).isAlerted());
		assertTrue(l.get(5).getType() == 1 && !l.get(6).isAlerted());
	}
}
