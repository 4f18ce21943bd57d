/*
 * Checks where the launcher screen sends the user. On a fresh install it starts the welcome
 * screen, finishes itself and fills the database with four days of hourly rows. Once the first-run
 * flag is cleared and the database version is recorded, it starts the main screen instead. Each
 * run begins from TestSupport.reset and serve, and stored rows are counted per formatted date
 * through the day and rows helpers.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.DataManager;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	/**
	 * Formats the date offset days from today in the form the database keys its rows by, so -3 is
	 * three days back.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return DateUtils.formatDate(c);
	}

	private static int rows(DatabaseHelper db, int offset) {
		List l = db.getAlarmsForDate(day(offset));
		// A day with nothing stored may come back as null, which counts as zero rows.
		return l == null ? 0 : l.size();
	}

	@Test
	public void firstRunPreloadsAndWelcomesLaterRunsOpenMain() throws Exception {
		Activity a = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// The preload runs on a plain thread, today first and three days back last.
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// Polls up to 200 times at 50 ms, ten seconds in all, until the oldest preloaded day holds
		// its 24 hours.
		for (int i = 0; i < 200 && rows(db, -3) < 24; i++) Thread.sleep(50);
		synchronized (DataManager.getInstance(a)) { } // its last download ends
		// Today and the three days before each hold 24 rows and day -4 holds none, which shows the
		// preload stops after four days.
		for (int d = 0; d >= -3; d--) assertEquals(24, rows(db, d));
		assertEquals(0, rows(db, -4));

		Settings s = new Settings(a);
		s.setFirstRunning(false);
		// Both records are needed, because SettingsTest shows the intro is still wanted while only
		// one of them is set.
		s.setDbVersion(2);
		a = Robolectric.buildActivity(SelectorActivity.class).setup().get();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Reorder-to-front is the only flag set, so an existing main screen is brought forward
		// rather than stacked again.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
		assertTrue(a.isFinishing());
	}
}
