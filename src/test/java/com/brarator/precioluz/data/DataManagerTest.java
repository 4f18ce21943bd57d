/*
 * Checks when DataManager fetches a day's 24 prices. It fetches today at any time and tomorrow
 * only after 20:15; with no server it returns only days already stored.
 */
package com.brarator.precioluz.data;

import static org.junit.Assert.*;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.utils.DateUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	@Test
	public void downloadsTomorrowOnlyAfterTheDownloadTime() throws Exception {
		DataManager dm = DataManager.getInstance(RuntimeEnvironment.getApplication());
		// A day that starts before 20:15 downloads at any time.
		assertEquals(24, dm.getPricesForDate(day(0)).size());
		// The expectation follows the clock at run time: before 20:15 tomorrow must be null, and
		// after it a list.
		boolean open = Calendar.getInstance().after(DateUtils.timeOfDay(20, 15));
		assertEquals(open, dm.getPricesForDate(day(1)) != null);
		// Stored days need no server; others then give null.
		TestSupport.noServer();
		assertEquals(24, dm.getPricesForDate(day(0)).size());
		// Yesterday was never fetched here, so with the server gone it gives null.
		assertNull(dm.getPricesForDate(day(-1)));
	}
}
