/*
 * Starts MainActivity with preset run counts and checks the banner, the interstitial and the
 * analytics hits. Hits are found by searching the log lines under the Analytics tag.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.data.Settings;
import com.brarator.precioluz.services.NotificationService;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private final Settings settings = new Settings(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	private static boolean logged(String text) {
		// Matches the text anywhere in any logged message under the tag.
		return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains(text));
	}

	/** The banner, an interstitial on every 16th start that frees the orientation when closed, screen and event hits. */
	@Test
	public void adsAndAnalytics() throws Exception {
		// With three earlier runs, this start counts as the fourth and shows no interstitial.
		settings.setRuns(3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
		assertNull(main.interstitialAd);
		assertEquals(4, settings.getRuns());
		assertTrue(logged("&cd=Pantalla de inicio"));

		// Fifteen earlier runs make this start the sixteenth, which shows the interstitial and
		// resets the count to 0.
		settings.setRuns(15);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
		main = c.get();
		// The orientation is locked before the start, so the check below can see the activity
		// release it to unspecified once the ad is closed.
		main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		c.start().postCreate(null).resume().visible();
		TestSupport.settle();
		assertFalse("shown", main.interstitialAd.isLoaded());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.getRequestedOrientation());
		assertEquals(0, settings.getRuns());

		// The midnight run reports the day's alarm use as an event.
		Robolectric.buildIntentService(NotificationService.class, new Intent().putExtra("ServerMode", 3)).create().handleIntent();
		assertTrue(logged("&t=event") && logged("Las alarmas no han sido usadas"));
	}
}
