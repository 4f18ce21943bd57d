/*
 * First-run setup screen, shown full screen without a title bar, which also starts
 * SplashScreenTask. A spinner lists ratetype_entries, and a checkbox starts from the saved alerts
 * setting. The spinner selection, checkbox clicks and the start button are each handled by a
 * listener class that receives this activity.
 */
package com.brarator.precioluz.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.brarator.precioluz.R;
import com.brarator.precioluz.data.Settings;

@SuppressWarnings("deprecation")
public class WelcomeActivity extends Activity {

	Settings settings;
	
	/**
	 * Back is swallowed, so this screen cannot be left with the back key.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_main_in, R.anim.activity_main_out);
		
		// requestWindowFeature has to run before setContentView, or Android throws at this call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		settings = new Settings(this);

		SplashScreenTask st = new SplashScreenTask(WelcomeActivity.this);
		st.execute();

		Spinner s = (Spinner) findViewById(R.id.spnRateType);
		s.setClickable(true);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.ratetype_entries,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		CheckBox cb = (CheckBox) findViewById(R.id.chkAlertsAllowed);
		// The checkbox starts from the stored alerts setting rather than a fixed default.
		cb.setChecked(settings.isActivated());
		cb.setOnClickListener(new CheckBoxClickListener(this));
		Button btn = (Button) findViewById(R.id.btnStart);
		btn.setOnClickListener(new OpenMainClickListener(this));
	}
}
