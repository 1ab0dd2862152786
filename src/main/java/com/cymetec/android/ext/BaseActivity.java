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
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalyticsTracker.getInstance().start(PM_Constants.googletracker, this);
	}

	public void trackPageView(String page) {
		GoogleAnalyticsTracker.getInstance().trackPageView(page);
	}
}
