/*
 * Opens HelpActivity from MainActivity's help menu. It checks the tab strip, the page each tab
 * loads, the Ayuda screen hit, and how Back and Up leave the activity.
 */
package com.brarator.precioluz.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarator.precioluz.R;
import com.brarator.precioluz.TestSupport;

import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.serve();
	}

	/** action_help opens two tabs of res/raw pages; a tab selects its page, Back steps back then leaves, Up leaves. */
	@Test
	public void helpTabsPagesBackAndUp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		shadowOf(main).clickMenuItem(R.id.action_help);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TestSupport.settle();
		ViewPager pager = help.findViewById(R.id.viewpager);
		// The strip's only direct child is the row holding one tab per page.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) help.findViewById(R.id.tabStrip)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals(help.getString(R.string.general_information), ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(help.getString(R.string.how_does_it_work), ((TextView) tabs.getChildAt(1)).getText().toString());
		// Clicking a tab selects its page at once.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		TreeSet<String> urls = new TreeSet<>();
		// Each page the pager has built loads a file from res/raw; a TreeSet sorts the URLs so the
		// order in which pages were built does not matter.
		for (int i = 0; i < pager.getChildCount(); i++) {
			String url = shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.webview)).getLastLoadedUrl();
			urls.add(url);
			String name = Uri.parse(url).getLastPathSegment().replace(".html", "");
			// The file name without .html must be a raw resource, because getIdentifier returns 0
			// for unknown names.
			assertNotEquals(url, 0, help.getResources().getIdentifier(name, "raw", help.getPackageName()));
		}
		assertEquals("[file:///android_res/raw/functions.html, file:///android_res/raw/general.html]", urls.toString());
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("&cd=Ayuda")));
		// Back on page 1 only steps to page 0; a second Back on page 0 finishes the activity.
		help.onBackPressed();
		assertEquals(0, pager.getCurrentItem());
		assertFalse(help.isFinishing());
		help.onBackPressed();
		assertTrue(help.isFinishing());

		// This instance is built without MainActivity's intent; Up must finish it even from page
		// 1.
		help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		((ViewPager) help.findViewById(R.id.viewpager)).setCurrentItem(1);
		shadowOf(help).clickMenuItem(android.R.id.home);
		assertTrue(help.isFinishing());
	}
}
