/*
 * Walks the welcome screen. A splash covers it until TestSupport.settle runs, the rate-type
 * spinner writes its position to Settings, and the alerts checkbox turns alerts on. Back is
 * ignored, and the start button opens the main screen and finishes. Alerts are switched off first
 * so that the checkbox starts unchecked.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void splashRateTypeAlertsStartAndBack() throws Exception {
		Settings s = new Settings(RuntimeEnvironment.getApplication());
		s.setActivate(false);
		Activity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.splash_front).getVisibility());
		// The splash is checked on both sides of settle, because it is hidden only after that
		// point.
		TestSupport.settle();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.splash_front).getVisibility());

		Spinner spinner = a.findViewById(R.id.spnRateType);
		// Position 2 is stored as the rate type unchanged, with no mapping.
		spinner.setSelection(2);
		TestSupport.settle();
		assertEquals(2, s.getRateType());

		CheckBox cb = a.findViewById(R.id.chkAlertsAllowed);
		assertFalse(cb.isChecked());
		cb.performClick();
		assertTrue(s.isActivated());

		// Back does not finish this screen; only the start button leaves it.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.findViewById(R.id.btnStart).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
