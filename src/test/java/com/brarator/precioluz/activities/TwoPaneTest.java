/*
 * Exercises the main screen on a large landscape screen, where the rate pager sits in the left
 * container and a chart for the pager's day sits in the right one. Moving the pager, tapping an
 * hour and the toggle menu item each swap what the right pane holds. Rotating between portrait and
 * landscape rebuilds the panes. chart() and day() build the same "day-of-year average" string, so
 * the right pane can be compared with an expected day in a single assert.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.fragments.ChartsTest;
import com.brarator.precioluz.fragments.RatePagerHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;

/** Rate pager on the left, the shown day's chart on the right. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class TwoPaneTest {

	/** The right pane's chart: its day and average text. */
	static String chart(MainActivity main) {
		// The fragment is found by tag, and the assert pins it to the right container.
		Fragment f = ChartsTest.tagged(main, "ChartFragment");
		assertEquals(R.id.fragment_container_right, f.getId());
		// The chart's day arrives as a Calendar serialized in its arguments under "date".
		Calendar date = (Calendar) f.getArguments().getSerializable("date");
		return date.get(Calendar.DAY_OF_YEAR) + " " + ((TextView) f.getView().findViewById(R.id.averageText)).getText();
	}

	static String day(int daysBack, String average) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -daysBack);
		// For example, daysBack 1 and "0.145" give yesterday's day of the year, a space and "0.145
		// €/kWh".
		return c.get(Calendar.DAY_OF_YEAR) + " " + average + " €/kWh";
	}

	@Test
	public void twoPanes() throws Exception {
		MainActivity main = ChartsTest.startMain();
		assertTrue(MainActivity.isWideLandscape);
		assertEquals(R.id.fragment_container_left, ChartsTest.tagged(main, "RatePagerFragment").getId());
		assertEquals(day(0, "0.146"), chart(main));
		((RatePagerHostFragment) ChartsTest.tagged(main, "RatePagerFragment")).getPager().setCurrentItem(997);
		TestSupport.settle();
		assertEquals(day(1, "0.145"), chart(main));
		// Tapping hour 5 replaces the day chart in the right pane with that hour's history chart.
		ChartsTest.tapHour(main, 5);
		assertEquals(R.id.fragment_container_right, ChartsTest.tagged(main, "MonthlyChartFragment").getId());
		assertNull(ChartsTest.tagged(main, "ChartFragment"));
		// The toggle leaves the history chart and brings back the chart of the pager's day, which
		// is still yesterday.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_toggle));
		TestSupport.settle();
		assertNull(ChartsTest.tagged(main, "MonthlyChartFragment"));
		assertEquals(day(1, "0.145"), chart(main));
	}

	/** Turns a large screen between portrait and landscape. */
	static MainActivity turn(ActivityController<MainActivity> c, String orientation) throws Exception {
		// The leading "+" adds to the current qualifiers, so only the orientation changes and
		// "large" stays.
		RuntimeEnvironment.setQualifiers("+" + orientation);
		// The controller recreates the activity under the new configuration, and c.get() then
		// returns the new instance, so callers must use the returned activity.
		c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		TestSupport.settle();
		return c.get();
	}

	@Test
	@Config(qualifiers = "large-port")
	public void turningToTwoPanes() throws Exception {
		ChartsTest.startMain();
		// startMain prepares a later run with served prices, and this second instance is the one
		// rotated, since only its controller is kept.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.settle();
		// From the monthly chart: it gives way to the day's chart.
		ChartsTest.tapHour(c.get(), 5);
		MainActivity main = turn(c, "land");
		assertTrue(MainActivity.isWideLandscape);
		assertNull(ChartsTest.tagged(main, "MonthlyChartFragment"));
		assertEquals(R.id.fragment_container_right, ChartsTest.tagged(main, "ChartFragment").getId());
		// Back in one pane, the two panes' fragments are gone.
		main = turn(c, "port");
		// Only a single fragment survives in portrait.
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
		// From the chart pager: the two panes' rate pager goes to a picked day.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_toggle));
		TestSupport.settle();
		main = turn(c, "land");
		ChartsTest.pick(main, R.id.action_date, 3);
		// 995 is three items before today's 998.
		assertEquals(995, ((RatePagerHostFragment) ChartsTest.tagged(main, "RatePagerFragment")).getPager().getCurrentItem());
	}
}
