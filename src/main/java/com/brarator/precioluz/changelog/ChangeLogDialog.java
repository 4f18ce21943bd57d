/*
 * Shows the app's change log in an alert dialog. show() loads the app's own resources and turns
 * the changelog XML resource into an HTML page through buildChangeLog and buildReleaseHtml. It
 * displays the page in a WebView with a dismiss button and a rate button. The rate button calls
 * openMarket, which tries the store app link first and then the web store page, both through
 * tryStartActivity.
 */
package com.brarator.precioluz.changelog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.brarator.precioluz.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows change to users
 */
public class ChangeLogDialog 
{
	private Activity activity;
	
	public ChangeLogDialog(Activity activity)
	{
		this.activity = activity;
	}

	private String buildChangeLog(int id, Resources res) 
	{	
		// The page starts with the inline stylesheet, and each release element found below appends
		// one heading and list. The closing tags are added after parsing, even when parsing
		// failed.
		String changeLog = "<html><head>" + getStyleSheet() + "</head><body>";
	
		XmlResourceParser parser = res.getXml(id);
		
		try 
		{
		    int eventType = parser.getEventType();

		    while ( eventType != XmlPullParser.END_DOCUMENT )
		    {
		    	if ( eventType == XmlPullParser.START_TAG  ) 
		        {
		        	// Only release start tags are handled here. buildReleaseHtml consumes events
		        	// up to the end of that release, so the next() below continues after it.
		        	if ( parser.getName().equals("release") ) 
		        	{
		            	changeLog += buildReleaseHtml(parser);
		        	}
		        }
		    	
		    	eventType = parser.next();
		    }
		} 
		catch ( XmlPullParserException e ) 
		{
		    // On a parse or read error the loop stops and the HTML built so far is kept.
		    Log.e("ChangeLogDialog", e.getMessage(), e);
		} 
		catch ( IOException e ) 
		{
		    Log.e("ChangeLogDialog", e.getMessage(), e);
		} 
		finally
		{
		    parser.close();
		}
	    
		changeLog += "</body></html>";
		
		return changeLog;
	}

	/**
	 * Called with the parser on a release start tag. It loops until the first end tag that is not
	 * change, normally the release end tag. For each change start tag it steps once to the text
	 * event and adds that text as a list item. Example: a release with version 1.2 and one change
	 * Fix gives an h1 of the version label plus 1.2, then a ul holding li Fix.
	 */
	private String buildReleaseHtml(XmlResourceParser parser) throws IOException, XmlPullParserException 
	{
	    String releaseHtml = "<h1>" + activity.getString(R.string.version) + " " + parser.getAttributeValue(null, "version") + "</h1><ul>";		    
	    int eventType = parser.getEventType();
	
	    while ( eventType != XmlPullParser.END_TAG || parser.getName().equals("change") ) 
	    {
	    	if ( eventType == XmlPullParser.START_TAG && parser.getName().equals("change") ) 
	        {
	            parser.next();
	            
	            releaseHtml += "<li>" + parser.getText() + "</li>";
	        }
	    	
	        eventType = parser.next();
	    }
	
	    releaseHtml += "</ul>";
	    
	    return releaseHtml;
	}
	
	/**
	 * Returns false instead of throwing when no activity can handle the intent, so openMarket can
	 * fall back to the next address.
	 */
	private boolean tryStartActivity(final Intent intent) 
	{
	    boolean startResult = true;
	    
	    try 
	    {
	    	activity.startActivity(intent);
	    } 
	    catch ( ActivityNotFoundException e ) 
	    {
	    	startResult = false;
	    }
	    
	    return startResult;
	}
	
	private String getVersionName() 
	{
	    // Stays empty if the package lookup fails, so the title then ends in a bare v.
	    String versionName = "";
	    
	    try 
	    {
	    	versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	    } 
	    catch ( PackageManager.NameNotFoundException e ) 
	    {
	    	e.printStackTrace();
	    }
	    
	    return versionName;
	}
	
	private String getStyleSheet() 
	{
		return "<style type=\"text/css\">h1 { margin-left: 0px; font-size: 12pt; }" + 
						"li { margin-left: 0px; font-size: 10pt;}" +
					    "ul { padding-left: 30px;}</style>";
	}
	
	public void show() 
	{	
		String packageName = activity.getPackageName();
		Resources res = null;
		try
		{
			// If the app's own resources cannot be loaded, show returns without a dialog.
			res = activity.getPackageManager().getResourcesForApplication(packageName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			
			return;
		}
		
	    String title = res.getString(R.string.changelog_title) + " v" + getVersionName();	
	
	    String changeLog = this.buildChangeLog(res.getIdentifier("changelog", "xml", packageName), res);
	    
	    String okButtonText = res.getString(R.string.changelog_ok_button);
	    String rateButtonText = res.getString(R.string.changelog_rate_button);
	    
	    if ( !changeLog.equals("") ) 
	    {
	        WebView wv = new WebView(activity);
	        wv.loadData(changeLog, "text/html; charset=UTF-8", null);
	
	        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(title).setView(wv).setNegativeButton(okButtonText, new DismissButtonListener(this));
	
	        dialog.setPositiveButton(rateButtonText, new MarketButtonListener(this));
	       
	        dialog.create().show();
	    } 
	    else 
	    {
	    	Toast.makeText(activity, "Could not load change log", Toast.LENGTH_SHORT).show();
	    }    
	}
	
	public void openMarket()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse("market://details?id=com.brarator.precioluz"));
    	
	    if ( !tryStartActivity(intent) ) 
	    {
	        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.brarator.precioluz"));    	
	    	if ( !tryStartActivity(intent) ) 
	        {
	    		Toast.makeText(activity, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
}
