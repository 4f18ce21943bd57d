/*
 * Drives the main screen's charts. Tapping an hour opens its price history over recent days, and
 * the toggle menu item swaps the rate pager for a pager of per-day charts. The date and month menu
 * items open a date picker that moves a pager or sets the history range. The public static
 * helpers, which TwoPaneTest reuses, start the activity, find fragments by tag, pick dates and tap
 * hours. GraphFragment.dayCount is static, so a range set in one step carries into the next until
 * it is reset.
 */
package com.brarator.precioluz.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.utils.PriceDownloader;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewDataInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The hour history, the day chart pager, going to a date and GraphFragment.setDateRange. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	MainActivity main;

	/** A later run (no intro, no change log) of MainActivity with prices served. */
	public static MainActivity startMain() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
		Settings s = new Settings(RuntimeEnvironment.getApplication());
		s.setFirstRunning(false);
		s.setDbVersion(2);
		s.setAppVersion("1.0");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		return main;
	}

	/** Picks the day daysBack days before today in the date picker that menu item opens. */
	public static void pick(AppCompatActivity a, int item, int daysBack) {
		a.onOptionsItemSelected(new RoboMenuItem(item));
		// Idling runs the menu handler's queued work, so the picker exists before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysBack);
		// Calendar months and DatePickerDialog months are both zero-based, so the fields pass
		// straight through.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of an hour on the rate pager's shown day. */
	public static void tapHour(MainActivity main, int hour) throws Exception {
		RatePagerHostFragment host = (RatePagerHostFragment) tagged(main, "RatePagerFragment");
		// instantiateItem at the current position yields the DayListFragment of the shown day,
		// giving access to its list.
		DayListFragment day = (DayListFragment) host.getPagerAdapter().instantiateItem(host.getPager(), host.getPager().getCurrentItem());
		// A fresh row view is built for the hour and clicked, which reaches the row's click
		// handler without a laid-out list.
		day.listView.getAdapter().getView(hour, null, day.listView).performClick();
		TestSupport.settle();
	}

	public static Fragment tagged(AppCompatActivity a, String tag) {
		return a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static void touch(View v, float x) {
		// A single ACTION_MOVE at height 10 lets the overlay select the point under x.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
	}

	static String day(int daysBack) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysBack);
		// dd/MM matches the day labels of the history chart.
		return new SimpleDateFormat("dd/MM").format(c.getTime());
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Before
	public void start() throws Exception {
		main = startMain();
	}

	/** The top label of a graph's vertical axis. */
	public static String topLabel(GraphView graph) throws Exception {
		// The graph keeps its vertical labels in a private field, read here by reflection; index 0
		// is the top label.
		java.lang.reflect.Field labels = GraphView.class.getDeclaredField("verlabels");
		labels.setAccessible(true);
		return ((String[]) labels.get(graph))[0];
	}

	@Test
	public void hourHistory() throws Exception {
		// Older days and tomorrow, stored too, stay out of the last 15 days.
		for (int d : new int[] {-1, 15, 16, 17, 18, 19}) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -d);
			DatabaseHelper.getInstance(main).insertRates(PriceDownloader.downloadPrices(c));
		}
		tapHour(main, 5);
		GraphFragment g = (GraphFragment) tagged(main, "MonthlyChartFragment");
		assertEquals("Precio de las 5 h en los últimos 15 días", text(g.titleText));
		assertEquals(day(14), text(g.minDayText));
		assertEquals(day(0), text(g.maxDayText));
		assertEquals("0.101 €/kWh", text(g.averageText));
		GraphViewDataInterface[] days = ((GraphView) g.graphLayout.getChildAt(0)).getSeries().get(0).getData();
		// The last point is today, at x 14, with the hour-5 general price for day 0.
		assertEquals(TestSupport.general(0, 5), days[days.length - 1].getY(), 1e-9);
		assertEquals(14, days[days.length - 1].getX(), 0);
		// Point 7 of 0..14 is seven days back; its x is 7/14 of the graph width less 40 px,
		// matching general(7, 5) below.
		touch(g.overlayContainer, 7 * (g.graphLayout.getWidth() - 40) / 14f);
		assertTrue(text(main.findViewById(R.id.text_selected)).endsWith(" - " + TestSupport.general(7, 5) + " €/kwh"));
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(tagged(main, "MonthlyChartFragment"));
		// The month picker's reload can be cancelled: back to the rates with the range reset.
		tapHour(main, 5);
		// Picking 20 days back sets the static range before the reload, whose progress dialog is
		// then cancelled.
		pick(main, R.id.action_month, 20);
		assertEquals(20, GraphFragment.dayCount);
		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.settle();
		// Cancelling puts the range back to the default of 15.
		assertEquals(15, GraphFragment.dayCount);
		assertNull(tagged(main, "MonthlyChartFragment"));
		assertNotNull(tagged(main, "RatePagerFragment"));
	}

	@Test
	public void dateRange() throws Exception {
		tapHour(main, 5);
		GraphFragment g = (GraphFragment) tagged(main, "MonthlyChartFragment");
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -10);
		g.setDateRange(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		TestSupport.settle();
		assertEquals("Precio de las 5 h en los últimos 10 días", text(g.titleText));
		assertEquals(10, g.prices.size());
		// With ten points, the labels run from nine days back to today.
		String[] labels = g.buildHorizontalLabels(g.getLabelCount());
		assertEquals(day(9), labels[0]);
		assertEquals(day(0), labels[labels.length - 1]);
		// The start moves to four days back, which is refused with one message; the next step to
		// today gets another, and dayCount stays 10.
		c.add(Calendar.DAY_OF_MONTH, 6);
		g.setDateRange(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertEquals(main.getString(R.string.incorrect_day_pick), ShadowToast.getTextOfLatestToast());
		c.add(Calendar.DAY_OF_MONTH, 4);
		g.setDateRange(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertEquals(main.getString(R.string.day_lower_than_a_month), ShadowToast.getTextOfLatestToast());
		assertEquals(10, GraphFragment.dayCount);
	}

	@Test
	public void dayChart() throws Exception {
		// The hour is read before and after the chart is built, so a run that crosses an hour
		// boundary still passes.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_toggle));
		TestSupport.settle();
		DayPagerFragment pager = (DayPagerFragment) tagged(main, "ChartPagerFragment");
		// Page 998 is today in the chart pager too, as goToDate's 996 for two days back shows.
		PriceGraphFragment g = (PriceGraphFragment) pager.getPagerAdapter().instantiateItem(pager.getPager(), 998);
		assertEquals("3 h", text(g.minHourText));
		assertEquals("2 h", text(g.maxHourText));
		assertEquals("0.146 €/kWh", text(g.averagePriceText));
		GraphView graph = (GraphView) g.graphLayout.getChildAt(0);
		// Two series are drawn, the day's prices and a current-hour marker whose x is read below.
		assertEquals(2, graph.getSeries().size());
		assertEquals("0.207", topLabel(graph));
		double line = graph.getSeries().get(1).getData()[0].getX();
		assertTrue(line == hour || line == Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		// x for hour 10 of 0..23, measured from a 1 px offset.
		touch(g.overlayContainer, 1 + 10 * (g.graphLayout.getWidth() - 1) / 23f);
		assertEquals("10h - " + TestSupport.general(0, 10) + " €/kwh", text(g.getView().findViewById(R.id.selectedPrice)));
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_toggle));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(tagged(main, "ChartPagerFragment"));
		assertNotNull(tagged(main, "RatePagerFragment"));
	}

	@Test
	public void goToDate() throws Exception {
		pick(main, R.id.action_date, 3);
		assertEquals(995, ((RatePagerHostFragment) tagged(main, "RatePagerFragment")).getPager().getCurrentItem());
		// 1200 days back is out of the pager's range, so only a toast appears.
		pick(main, R.id.action_date, 1200);
		assertEquals(main.getString(R.string.invalid_date), ShadowToast.getTextOfLatestToast());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_toggle));
		TestSupport.settle();
		pick(main, R.id.action_date, 2);
		// The chart pager uses the same positions, 998 less two.
		assertEquals(996, ((DayPagerFragment) tagged(main, "ChartPagerFragment")).getPager().getCurrentItem());
	}
}
