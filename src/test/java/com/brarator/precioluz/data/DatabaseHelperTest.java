/*
 * Stores 24 hourly rates for one fixed date and reads them back as alarms. Each alarm's price
 * order must rank its hour by the price column of the chosen rate type. A stored order must
 * survive while the rate type is unchanged, and switching the rate type must recompute every order
 * and type.
 */
package com.brarator.precioluz.data;

import static org.junit.Assert.*;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.model.HourlyRate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void ranksByTheChosenColumnAndReranksOnARateTypeChange() {
		Settings s = new Settings(RuntimeEnvironment.getApplication());
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// Rate type 2 selects the vehicle column, as the price check below confirms.
		s.setRateTypes(2);
		List rates = new ArrayList();
		for (int h = 0; h < 24; h++) {
			HourlyRate r = new HourlyRate();
			r.setDate("2026/01/02");
			r.setHour(h);
			r.setGeneralPrice(TestSupport.general(0, h));
			r.setNightPrice(TestSupport.night(0, h));
			r.setVehiclePrice(TestSupport.vehicle(0, h));
			rates.add(r);
		}
		assertTrue(db.insertRates(rates));
		// General ranks hour h at (h + 21) % 24; vehicle the other way round.
		List l = db.getAlarmsForDate("2026/01/02");
		for (int h = 0; h < 24; h++) {
			Alarm a = (Alarm) l.get(h);
			// For hour 0, (0 + 21) % 24 is 21, so the vehicle order is 23 - 21 = 2; hour 3 is 0
			// under general ranking and 23 under vehicle.
			assertEquals(23 - (h + 21) % 24, a.getPriceOrder());
			assertEquals(2, a.getRateType());
			assertEquals(TestSupport.vehicle(0, h), a.getPrice().getPrice(), 0);
		}
		// The same rate type keeps the stored order.
		Alarm a = (Alarm) l.get(5);
		a.setPriceOrder(99);
		db.updateAlarm(a);
		assertEquals(99, ((Alarm) db.getAlarmsForDate("2026/01/02").get(5)).getPriceOrder());

		// A different rate type discards the 99 set above: hour 5 now reads (5 + 21) % 24 = 2.
		s.setRateTypes(0);
		l = db.getAlarmsForDate("2026/01/02");
		for (int h = 0; h < 24; h++) {
			assertEquals((h + 21) % 24, ((Alarm) l.get(h)).getPriceOrder());
			assertEquals(0, ((Alarm) l.get(h)).getRateType());
		}
	}
}
