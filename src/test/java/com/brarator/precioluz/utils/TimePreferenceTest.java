/*
 * Checks the summary text that TimePreference.formatTime builds for the start and the end keys of
 * the time range.
 */
package com.brarator.precioluz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimePreferenceTest {
	/** The range texts carry the time as 24-hour HH:mm; no calendar gives no text. */
	@Test
	public void formatTime() {
		TimePreference p = new TimePreference(RuntimeEnvironment.getApplication());
		p.setKey("TimeRangeFrom");
		assertEquals("Desde las 19:05", p.formatTime(new GregorianCalendar(2024, 0, 1, 19, 5)));
		assertNull(p.formatTime(null));
		p.setKey("TimeRangeTo");
		// Month 0 is January; 7:30 shows the hour padded to two digits.
		assertEquals("Hasta las 07:30", p.formatTime(new GregorianCalendar(2024, 0, 1, 7, 30)));
	}
}
