/*
 * Checks that Settings reads and writes the same string values the preference screen's list
 * preferences store, and parses them into the numbers and labels it returns. Also checks that the
 * intro stays needed until both the first-run and database-version records are set.
 */
package com.brarator.precioluz.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarator.precioluz.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void storedStringsMeetThePreferenceScreen() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The preference screen's list preferences store strings in the default preferences.
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
		Settings s = new Settings(ctx);
		s.setRateTypes(2);
		// The value is stored as the string "2", not an int, which is the form the list preference
		// reads.
		assertEquals("2", p.getString("RateTypes", null));
		assertEquals(2, s.getRateType());
		// Each string is parsed on read: "1" for units gives €/MWh, "1" for time zone turns local
		// time off, and the counts are taken as numbers.
		p.edit().putString("EnergyUnits", "1").putString("TimeZone", "1").putString("NumberOfAlerts", "3").putString("AlertsBeforeOf", "15").commit();
		assertEquals("€/MWh", s.getEnergyUnit());
		assertFalse(s.isLocalTimeZone());
		assertEquals(3, s.getAlertCount());
		assertEquals(15, s.getAlertsBeforeOf());
		// The intro shows until both the database version and the first-run flag are recorded.
		s.setDbVersion(2);
		assertTrue(s.needsIntro());
		s.setFirstRunning(false);
		assertFalse(s.needsIntro());
	}
}
