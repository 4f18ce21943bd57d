/*
 * Opens the comparison screen from MainActivity's compare action, then adds, probes and removes
 * day series. row and text build a fresh row view from the series list's adapter and read one
 * label from it, so each check sees the adapter's current data. Expected prices come from
 * TestSupport.general, because those are the prices served.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.fragments.ChartsTest;
import com.brarator.precioluz.data.DatabaseHelper;
import com.brarator.precioluz.model.ChartArchive;
import com.brarator.precioluz.model.DayChart;
import com.brarator.precioluz.model.HourlyRate;
import com.brarator.precioluz.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Comparing days. */
@RunWith(RobolectricTestRunner.class)
public class ComparisonChartActivityTest {

	static View row(ComparisonChartActivity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.seriesList);
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void compareDays() throws Exception {
		MainActivity main = ChartsTest.startMain();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_compare));
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<ComparisonChartActivity> c = Robolectric.buildActivity(ComparisonChartActivity.class, intent).setup();
		TestSupport.settle();
		ComparisonChartActivity a = c.get();
		assertEquals(1, a.graphView.getSeries().size());
		assertEquals("0.207", ChartsTest.topLabel(a.graphView));
		// A picked day's series joins the list on the main thread, once its loading is done.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Counting completed pool tasks waits for the background load without running the main
		// looper, so the series list can be checked before the graph is updated.
		long done = pool.getCompletedTaskCount();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -2);
		a.onDateChosen(0, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		while (pool.getCompletedTaskCount() == done)
			Thread.sleep(10);
		// The picked day is already in series, but the graph still holds one series until the
		// looper runs.
		assertEquals(1, a.series.size());
		TestSupport.settle();
		assertEquals(2, a.graphView.getSeries().size());
		assertNotEquals(((DayChart) a.series.get(0)).getColor(), ((DayChart) a.series.get(1)).getColor());
		// Asking for a day after today is refused with a toast.
		ChartsTest.pick(a, R.id.action_add, -1);
		assertEquals(a.getString(R.string.future_day_error), ShadowToast.getTextOfLatestToast());
		// A touch at hour 10 marks it and each row shows its day's price there.
		float x = 1 + 10 * (((View) a.graphView.getParent()).getWidth() - 1) / 23f;
		a.graphView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
		// The touch marker is drawn as a third series.
		assertEquals(3, a.graphView.getSeries().size());
		assertEquals("10h", ((TextView) a.findViewById(R.id.hourLabel)).getText().toString());
		for (int i = 0; i < 2; i++)
			assertEquals(String.format("%.4f €/kwh", TestSupport.general(2 * i, 10)), text(row(a, i), R.id.seriesItemLabel));
		assertEquals(1, new ChartArchive(Arrays.asList(new DayChart())).toDayCharts().size());
		// The series survive a rotation; removing both shows no_series.
		a = c.recreate().get();
		TestSupport.settle();
		assertEquals(2, a.graphView.getSeries().size());
		row(a, 1).findViewById(R.id.removeSeriesButton).performClick();
		assertEquals(1, a.graphView.getSeries().size());
		// A day of 23 hours, around a clock change, beside one of 24: its row shows nothing at hour 23.
		day.add(Calendar.DAY_OF_MONTH, -28);
		List<HourlyRate> rates = new ArrayList<>();
		for (int h = 0; h < 23; h++) {
			HourlyRate r = new HourlyRate();
			r.setDate(DateUtils.formatDate(day));
			r.setHour(h);
			r.setGeneralPrice(0.1);
			rates.add(r);
		}
		DatabaseHelper.getInstance(a).insertRates(rates);
		a.onDateChosen(0, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		TestSupport.settle();
		// A touch 22.8 steps across must select hour 23, which this day lacks, so its row label is
		// empty.
		x = 1 + 22.8f * (((View) a.graphView.getParent()).getWidth() - 1) / 23f;
		a.graphView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
		assertEquals("23h", ((TextView) a.findViewById(R.id.hourLabel)).getText().toString());
		assertEquals("", text(row(a, 1), R.id.seriesItemLabel));
		row(a, 1).findViewById(R.id.removeSeriesButton).performClick();
		row(a, 0).findViewById(R.id.removeSeriesButton).performClick();
		// With no series left, the chart layout's first child shows the no_series text.
		assertEquals(a.getString(R.string.no_series), ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.chartLayout)).getChildAt(0)).getText().toString());
	}
}
