/*
 * Checks the what's-new dialog on the main screen. After a version change it shows once, with
 * release notes loaded into a WebView, and records the current version. Its positive button opens
 * the store app link, or the https store page when only a browser handles views. start() clears
 * the shadow dialog record before each launch, so getLatestAlertDialog reflects that launch only.
 */
package com.brarator.precioluz.changelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.webkit.WebView;

import com.brarator.precioluz.TestSupport;
import com.brarator.precioluz.activities.MainActivity;
import com.brarator.precioluz.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeLogDialogTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	private static MainActivity start() throws Exception {
		// Without this, a dialog from an earlier launch would still be returned as the latest.
		ShadowAlertDialog.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		return main;
	}

	/** A new version shows the change log once; Valorar opens the store app, else its web page. */
	@Test
	public void changeLogAfterUpdateOpensStore() throws Exception {
		MainActivity main = start();
		AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Novedades v1.0", shadowOf(log).getTitle().toString());
		// The dialog's content view is a WebView, and the HTML it was loaded with is read from its
		// shadow.
		String html = shadowOf((WebView) shadowOf(log).getView()).getLastLoadData().data;
		assertTrue(html, html.contains("Versión 1.0</h1><ul><li>"));
		assertEquals("1.0", new Settings(main).getAppVersion());
		log.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		// Activity resolution is not checked yet, so the market: intent is recorded as started.
		assertEquals(Uri.parse("market://details?id=com.brarator.precioluz"), shadowOf(main).getNextStartedActivity().getData());

		start();
		// The stored version now matches, so the second launch shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// An older stored version makes the next launch count as an update.
		new Settings(main).setAppVersion("0.9");
		main = start();
		// No store app, only a browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		// The browser is registered for ACTION_VIEW on https only, so it matches the web link and
		// not the market: one.
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.brarator.precioluz"), shadowOf(main).getNextStartedActivity().getData());
	}
}
