/*
 * launch resolves the launcher activity and passes it to follow. follow starts every activity
 * queued since, lets background work settle through TestSupport.settle, and prints the last
 * activity's title and visible text. Each tap clicks a view in the current activity and then
 * follows again, so later taps hit whichever activity that click ended on.
 */
package com.brarator.precioluz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does: resolves the manifest's MAIN/LAUNCHER activity, starts it, follows
 * each activity it starts, lets background work finish and prints what the screen shows. The system
 * property launcher.tap names views (by id) that the user taps afterwards, one after another.
 * Run it with `mvn test -Dtest=AppLauncher`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match, so the manifest must declare at least one launcher activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity activity = follow(start(Class.forName(info.activityInfo.name), main));
		// Without the property, the split yields one empty name, which is skipped below; a
		// trailing comma is handled the same way.
		for (String name : System.getProperty("launcher.tap", "").split(",")) {
			if (name.isEmpty()) continue;
			int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
			System.out.println("== tap " + name);
			activity.findViewById(id).performClick();
			activity = follow(activity);
		}
	}

	private Activity start(Class<?> type, Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
		TestSupport.settle();
		return activity;
	}

	private Activity follow(Activity activity) throws Exception {
		// Drains the queue of started intents. Each one becomes the current activity in turn, so a
		// chain of launches ends on the last activity.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			activity = start(Class.forName(next.getComponent().getClassName()), next);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		// Views that are hidden or have no visible area are skipped together with all their
		// children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
