/*
 * Launch screen with no layout of its own. On first run it starts price preloading on a plain
 * background thread and opens the welcome screen; otherwise it opens the main screen, bringing an
 * existing one to the front. In both cases it finishes itself so it does not stay in the back
 * stack.
 */
package com.brarator.precioluz.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarator.precioluz.data.Settings;

public class SelectorActivity extends Activity {
	private void startBackgroundWork() {
		Runnable r = new PreloadPricesRunnable(this);
		new Thread(r).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Settings appSettings = new Settings(this);
		if (appSettings.needsIntro()) {
			startBackgroundWork();
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
	}
}
