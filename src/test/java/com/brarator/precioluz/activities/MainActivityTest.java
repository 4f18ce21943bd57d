/*
 * Runs MainActivity against the served prices and checks the day pages, their price rows, alarm
 * toggles, the intro popup and the switch to vehicle prices. The helpers find a day's page among
 * the pager's child fragments by the formatted date in its arguments. They then build a fresh row
 * view, or read the Alarm item, from that page's list adapter. The page must already exist, or
 * list throws.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.fragments.RatePagerHostFragment;
import com.brarator.precioluz.model.Alarm;
import com.brarator.precioluz.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	private ActivityController<MainActivity> start(boolean introSeen) throws Exception {
		// Marks the intro as seen and sets database version 2 before the activity reads them.
		if (introSeen) {
			settings.setFirstRunning(false);
			settings.setDbVersion(2);
		}
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.settle();
		return c;
	}

	private static RatePagerHostFragment host(MainActivity a) {
		return (RatePagerHostFragment) a.getSupportFragmentManager().findFragmentByTag("RatePagerFragment");
	}

	private static ListView list(MainActivity a, int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		// Only pages the pager has created exist as child fragments, so offsets far from today are
		// not found.
		for (Fragment f : host(a).getChildFragmentManager().getFragments())
			if (DateUtils.formatDate((Calendar) f.getArguments().getSerializable("date")).equals(DateUtils.formatDate(day)))
				return f.getView().findViewById(R.id.day_price_list);
		throw new AssertionError("no page for " + offset);
	}

	private static View row(MainActivity a, int offset, int hour) {
		ListView l = list(a, offset);
		return l.getAdapter().getView(hour, null, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Alarm alarm(MainActivity a, int offset, int hour) {
		return (Alarm) list(a, offset).getAdapter().getItem(hour);
	}

	@Test
	public void dayPagesListTheDownloadedPrices() throws Exception {
		MainActivity a = start(true).get();
		ViewPager p = host(a).getPager();
		// Of the 1000 pages, 998 is today, 997 yesterday and 999 tomorrow, which is the last page.
		// Pages further back use dd/MM/yyyy, so page 990 shows the date eight days ago.
		assertEquals(998, p.getCurrentItem());
		assertEquals(1000, p.getAdapter().getCount());
		assertEquals(a.getString(R.string.yesterday), p.getAdapter().getPageTitle(997));
		assertEquals(a.getString(R.string.today), p.getAdapter().getPageTitle(998));
		assertEquals(a.getString(R.string.tomorrow), p.getAdapter().getPageTitle(999));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -8);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()), p.getAdapter().getPageTitle(990));

		assertEquals(24, list(a, 0).getAdapter().getCount());
		int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		for (int h = 0; h < 24; h++) {
			View r = row(a, 0, h);
			assertEquals(h + " h", text(r, R.id.alarmHourLabel));
			assertEquals(String.format("%.4f", TestSupport.general(0, h)), text(r, R.id.alarmPriceLabel));
			assertEquals("€/kWh", text(r, R.id.unitLabel));
			// Only the current hour shows the mark. Earlier hours are grey, and the current and
			// later hours are black.
			assertEquals(h == now ? View.VISIBLE : View.INVISIBLE, r.findViewById(R.id.currentHourMark).getVisibility());
			assertEquals(a.getColor(h < now ? R.color.label_gray : R.color.label_black), ((TextView) r.findViewById(R.id.alarmHourLabel)).getCurrentTextColor());
			// Hour 3 is the cheapest, hour 2 the dearest.
			int band = (h + 21) % 24 < 8 ? R.color.price_green : (h + 21) % 24 < 16 ? R.color.price_yellow : R.color.price_red;
			assertEquals(a.getColor(band), ((ColorDrawable) r.findViewById(R.id.priceColorMark).getBackground()).getColor());
		}
		// Yesterday's page at hour 5 shows general(1, 5).
		assertEquals(String.format("%.4f", TestSupport.general(1, 5)), text(row(a, -1, 5), R.id.alarmPriceLabel));
	}

	@Test
	public void noPricesShowsNoDataByConnection() throws Exception {
		// With a closed port nothing downloads, so today's page shows no_data.
		TestSupport.noServer();
		MainActivity a = start(true).get();
		assertEquals(a.getString(R.string.no_data), text((View) list(a, 0).getParent(), R.id.progress));
		// The hour history has no prices to show either.
		a.showMonthlyChart(5);
		TestSupport.settle();
		assertEquals(a.getString(R.string.no_data), ((TextView) ((ViewGroup) a.findViewById(R.id.graph_image)).getChildAt(0)).getText().toString());
		// Clearing both network infos makes the next start report no connection instead.
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		a = start(true).get();
		assertEquals(a.getString(R.string.no_data_no_connection), text((View) list(a, 0).getParent(), R.id.progress));
	}

	@Test
	public void alarmToggleIsSavedOnPause() throws Exception {
		ActivityController<MainActivity> c = start(true);
		MainActivity a = c.get();
		// Takes hour 23 unless its alarm is already on, so the click below always turns an alarm
		// on.
		int h = alarm(a, 0, 23).isEnabled() ? 22 : 23;
		row(a, 0, h).findViewById(R.id.alarmIconFrame).performClick();
		assertTrue(alarm(a, 0, h).isEnabled());
		// The toggle reaches the database only on pause, and is stored with type 0.
		c.pause();
		Alarm stored = DatabaseHelper.getInstance(a).findAlarm(DateUtils.formatDate(Calendar.getInstance()), h);
		assertTrue(stored.isEnabled());
		assertEquals(0, stored.getType());
		// A past day, or alerts off, leave the alarm alone.
		boolean before = alarm(a, -1, h).isEnabled();
		row(a, -1, h).findViewById(R.id.alarmIconFrame).performClick();
		assertEquals(before, alarm(a, -1, h).isEnabled());
		// With alerts off, a click leaves today's enabled alarm on.
		settings.setActivate(false);
		row(a, 0, h).findViewById(R.id.alarmIconFrame).performClick();
		assertTrue(alarm(a, 0, h).isEnabled());
	}

	@Test
	public void introPopupShowsOnceThenSlidesAway() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The popup is shown while the first start settles and hidden afterwards; the second start
		// never shows it.
		assertEquals(View.VISIBLE, a.findViewById(R.id.popup_layout).getVisibility());
		TestSupport.settle();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.popup_layout).getVisibility());
		assertFalse(settings.needsIntro());
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.popup_layout).getVisibility());
	}

	@Test
	public void rateTypeSwitchReranksTheList() throws Exception {
		ActivityController<MainActivity> c = start(true);
		// Pausing, then resuming after the change, makes the activity reload with the new rate
		// type.
		c.pause();
		settings.setRateTypes(2);
		c.resume();
		TestSupport.settle();
		MainActivity a = c.get();
		assertEquals("Vehículo eléctrico", a.getSupportActionBar().getSubtitle());
		// The vehicle price ranks the hours the other way round: hour 3 is now the dearest.
		assertEquals(String.format("%.4f", TestSupport.vehicle(0, 3)), text(row(a, 0, 3), R.id.alarmPriceLabel));
		// Vehicle prices run from 0.20 at hour 3 down to 0.108 at hour 2, so hour 3 has order 23
		// and hour 2 has order 0.
		assertEquals(23, alarm(a, 0, 3).getPriceOrder());
		assertEquals(0, alarm(a, 0, 2).getPriceOrder());
		assertEquals(2, alarm(a, 0, 0).getRateType());
	}
}
