/*
 * Drives NotificationService through the intents it schedules on AlarmManager, which are told
 * apart by the ServerMode extra and the PendingIntent request code. Pausing the main screen
 * schedules a check now, a daily evening check (mode 2 on code 2) and a midnight run (mode 3 on
 * code 3). The midnight run reports, resets the counters and re-schedules, while mode 1 notifies
 * alarms due this minute. Retries use code 0 one minute later. The service is run through
 * onHandleIntent, so each run finishes before the asserts.
 */
package com.brarator.precioluz.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final Settings settings = new Settings(app);

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** Makes the hour at `hour` a user alarm with the lead time given, downloading its day if needed. */
	private void arm(Calendar hour, int before) {
		// The day is read through DataManager, so it is downloaded and stored when missing; only
		// the matching hour is then rewritten as an enabled, not yet alerted user alarm.
		for (Object o : DataManager.getInstance(app).getPricesForDate(hour)) {
			Alarm a = (Alarm) o;
			if (a.getPrice().getHour() != hour.get(Calendar.HOUR_OF_DAY)) continue;
			a.setType(0);
			a.setEnabled(true);
			a.setAlerted(false);
			a.setBeforeOf(before);
			DatabaseHelper.getInstance(app).updateAlarm(a);
		}
	}

	private static Calendar hourFromNow(int hours) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Minutes and below are cleared first, so the result is a whole hour, and 0 gives the
		// start of the current hour.
		c.add(Calendar.HOUR_OF_DAY, hours);
		return c;
	}

	private void run(Intent intent) {
		// onHandleIntent is called on the test thread, so its work is done when this returns.
		Robolectric.buildIntentService(NotificationService.class, intent).create().get().onHandleIntent(intent);
	}

	private Intent mode(int mode) {
		return new Intent(app, NotificationService.class).putExtra("ServerMode", mode);
	}

	/** The scheduled NotificationService alarm with this request code, or null. */
	private ScheduledAlarm find(int code) {
		// Keeps only alarms whose saved intent targets NotificationService with the given request
		// code.
		for (ScheduledAlarm a : alarms.getScheduledAlarms())
			if (shadowOf(a.operation).getRequestCode() == code && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(NotificationService.class.getName()))
				return a;
		return null;
	}

	private int modeOf(ScheduledAlarm a) {
		// Returns -1 when the intent has no ServerMode.
		return shadowOf(a.operation).getSavedIntent().getIntExtra("ServerMode", -1);
	}

	private void clearAlarms() {
		for (ScheduledAlarm a : alarms.getScheduledAlarms())
			((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
	}

	@Test
	public void pauseSchedulesChecksAndMidnightRunReportsResetsAndArms() throws Exception {
		TestSupport.serve();
		// Counter 1 starts at 2, so the midnight run's reset to 0 is visible.
		settings.setSoundedAlarms(1, 2);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.settle();
		long now = System.currentTimeMillis();
		main.pause();
		// A check now, the daily 22:41-23:00 check, the midnight event.
		boolean checkNow = false;
		for (ScheduledAlarm a : alarms.getScheduledAlarms())
			checkNow |= modeOf(a) == 2 && Math.abs(a.triggerAtTime - now) < 60000;
		assertTrue(checkNow);
		Calendar daily = Calendar.getInstance(), midnight = DateUtils.startOfDay();
		daily.setTimeInMillis(find(2).triggerAtTime);
		// Minutes since midnight; 22:41 is 1361 and 23:00 is 1380, the bounds checked next.
		int at = daily.get(Calendar.HOUR_OF_DAY) * 60 + daily.get(Calendar.MINUTE);
		assertEquals(2, modeOf(find(2)));
		assertTrue(DateUtils.formatDate(daily).equals(DateUtils.formatDate(midnight)) && at > 22 * 60 + 40 && at <= 23 * 60);
		midnight.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(midnight.getTimeInMillis(), find(3).triggerAtTime);

		Intent midnightRun = shadowOf(find(3).operation).getSavedIntent();
		// Alarms are cleared so that the ones found afterwards come from the midnight run alone.
		clearAlarms();
		Calendar next = hourFromNow(2);
		arm(next, 0);
		run(midnightRun);
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
		// The last Analytics log entry carries the midnight run's report on the counters.
		assertTrue(hits.get(hits.size() - 1).msg.contains("Solo las alarmas autom\u00e1ticas han sido usadas"));
		assertEquals(0, settings.getSoundedAlarms(1));
		assertEquals(3, modeOf(find(3)));
		assertEquals(2, modeOf(find(2)));
		// Goes on as mode 2: the user alarm is scheduled as a mode 1 run at its time.
		ScheduledAlarm user = find(Integer.parseInt(new SimpleDateFormat("yyyyMMddHH").format(next.getTime())));
		assertEquals(next.getTimeInMillis(), user.triggerAtTime);
		assertEquals(1, modeOf(user));
		// Off local time the alarm's hour runs an hour ahead of the device clock: the run wakes an hour earlier.
		app.getSharedPreferences("com.brarator.precioluz_preferences", Context.MODE_PRIVATE).edit().putString("TimeZone", "1").commit();
		clearAlarms();
		run(mode(2));
		// 3600000 ms is one hour.
		assertEquals(next.getTimeInMillis() - 3600000, find(shadowOf(user.operation).getRequestCode()).triggerAtTime);
	}

	@Test
	public void dueAlarmNotifiesOnceWhileAlertsAreOn() throws Exception {
		TestSupport.serve();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar due;
		int minute;
		do {
			// The alarm is due this minute: the next whole hour less the minutes left to it.
			Calendar now = Calendar.getInstance();
			minute = now.get(Calendar.MINUTE);
			due = hourFromNow(minute == 0 ? 0 : 1);
			// For example, at 14:37 the alarm is 15:00 with a 23-minute lead, so it is due at
			// 14:37; at 14:00 it is this hour with no lead.
			arm(due, minute == 0 ? 0 : 60 - minute);
			settings.setActivate(false);
			run(mode(1));
			assertEquals(0, shadowOf(nm).size());
			settings.setActivate(true);
			run(mode(1));
		} while (shadowOf(nm).size() == 0 && minute != Calendar.getInstance().get(Calendar.MINUTE));
		// A further run adds no second notification, because the alarm is already marked alerted.
		run(mode(1));

		int hour = due.get(Calendar.HOUR_OF_DAY);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(1, shadowOf(nm).size());
		// When the next hour is past midnight, due is tomorrow and the price comes from
		// general(-1, hour).
		assertEquals(hour + " h - " + app.getString(R.string.price_in) + " " + String.format("%.4f", TestSupport.general(DateUtils.formatDate(due).equals(DateUtils.formatDate(Calendar.getInstance())) ? 0 : -1, hour)) + " \u20ac/kWh",
				n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertTrue(DatabaseHelper.getInstance(app).findAlarm(DateUtils.formatDate(due), hour).isAlerted());
		assertEquals(1, settings.getSoundedAlarms(0));
		// After notifying, the run leaves nothing scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void retriesInAMinuteWithoutPricesOrWhileMainShows() throws Exception {
		TestSupport.noServer();
		// The first pass has no server and expects a mode 1 retry; the second has prices but the
		// main screen showing, and expects a mode 2 retry.
		for (int i = 0; i < 2; i++) {
			if (i == 1) {
				TestSupport.serve();
				MainActivity.resumed = true;
			}
			long now = System.currentTimeMillis();
			run(mode(1 + i));
			ScheduledAlarm retry = find(0);
			assertEquals(1 + i, modeOf(retry));
			// The retry is due about a minute after the run, within 5 s.
			assertTrue(Math.abs(retry.triggerAtTime - now - 60000) < 5000);
			assertEquals(1, alarms.getScheduledAlarms().size());
			clearAlarms();
		}
		// An alarm due while the main screen shows is shown by the retry, which checks the same minute.
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar due;
		int minute;
		do {
			minute = Calendar.getInstance().get(Calendar.MINUTE);
			due = hourFromNow(minute == 0 ? 0 : 1);
			arm(due, minute == 0 ? 0 : 60 - minute);
			run(mode(1));
		} while (minute != Calendar.getInstance().get(Calendar.MINUTE));
		assertEquals(0, shadowOf(nm).size());
		Intent retry = shadowOf(find(0).operation).getSavedIntent();
		// CheckTime holds the minute first checked, due time less lead, so the retry checks that
		// minute rather than its own time.
		assertEquals(due.getTimeInMillis() - (minute == 0 ? 0 : 60 - minute) * 60000, retry.getLongExtra("CheckTime", 0));
		MainActivity.resumed = false;
		run(retry);
		assertEquals(1, shadowOf(nm).size());
	}
}
