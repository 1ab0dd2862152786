package com.cymetec.android.ext;

import android.app.Activity;
import android.os.Bundle;

import com.cymetec.gobacktoit.PM_Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Base of the app's screens: starts the page-view tracker with the app's account id and hands it
 * every tracked page.
 */
public class BaseActivity extends Activity {
	private GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start(PM_Constants.googletracker, this);
	}

	public void trackPageView(String page) {
		tracker.trackPageView(page);
	}
}
