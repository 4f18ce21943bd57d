/*
 * Checks how PriceDownloader.parsePrices turns spreadsheet rows into HourlyRate records, using
 * bare Row and Data elements wrapped in one root element.
 */
package com.brarator.precioluz.utils;

import static org.junit.Assert.*;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.model.HourlyRate;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceDownloaderTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private static List parse(String rows) throws Exception {
		// The rows are encoded as ISO-8859-1, and every record is expected to carry the date
		// string passed here.
		return PriceDownloader.parsePrices(new ByteArrayInputStream(("<T>" + rows + "</T>").getBytes("ISO-8859-1")), "2026/01/02");
	}

	private static String row(String... cells) {
		StringBuilder b = new StringBuilder("<Row>");
		for (String c : cells) b.append("<Data>").append(c).append("</Data>");
		return b.append("</Row>").toString();
	}

	/**
	 * A delta of 0 demands exact equality of the parsed doubles.
	 */
	private static void assertRate(HourlyRate r, int hour, double g, double n, double v) {
		assertEquals("2026/01/02", r.getDate());
		assertEquals(hour, r.getHour());
		assertEquals(g, r.getGeneralPrice(), 0);
		assertEquals(n, r.getNightPrice(), 0);
		assertEquals(v, r.getVehiclePrice(), 0);
	}

	@Test
	public void threeNumbersMakeARowTextResetsLastRowDropped() throws Exception {
		List l = parse(row("Fecha", "0.1", "0.2", "0.3", "0.9") // a fourth number is ignored
				+ row("00-01", "0.4", "0.5", "x") // cut short by text: dropped
				+ row("", "1", "2", "3")
				+ row("Media", "7", "8", "9")); // the last complete row is dropped
		// Only the first and third rows survive. Their hours, 0 and 1, follow the order of the
		// kept rows and are not read from the cells.
		assertEquals(2, l.size());
		assertRate((HourlyRate) l.get(0), 0, 0.1, 0.2, 0.3);
		assertRate((HourlyRate) l.get(1), 1, 1, 2, 3);
		// A lone row is kept.
		assertEquals(1, parse(row("1", "2", "3")).size());
	}
}
