/*
 * Shows a web page titled from the launching intent's extras, which must carry bundle_url and
 * bundle_title. On a fresh start the page loads from that URL; after recreation the view's saved
 * state is restored instead, which works because onSaveInstanceState writes that state into the
 * same bundle.
 */
package com.brarator.precioluz.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.brarator.precioluz.R;

public class FormActivity extends android.support.v7.app.AppCompatActivity {
	// Variables
	private WebView webView;
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
		// Read parameters received
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("bundle_url");
		String title = extras.getString("bundle_title");
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(title);			
		actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
		// Open web view
		webView = (WebView) findViewById(R.id.webContent);
		// Loading only on a fresh start keeps the page a rotated screen had reached.
		if (savedInstanceState == null) {
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(false);
		} else {
			// Restore previous state
		    webView.restoreState(savedInstanceState);
		}	    
	}	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts like Back and still reports the item as handled.
                super.onBackPressed();
            	break;
        default:
        	handled = super.onOptionsItemSelected(item);
        }
    	return handled;
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
		    webView.saveState(outState);
		}
	}
}
