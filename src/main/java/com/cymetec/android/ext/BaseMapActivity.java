package com.cymetec.android.ext;

import android.os.Bundle;

import com.cymetec.gobacktoit.PM_Constants;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.MapActivity;

/**
 * Base of the app's map screens: starts the page-view tracker with the app's account id and hands
 * it every tracked page, as BaseActivity does.
 */
public abstract class BaseMapActivity extends MapActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalyticsTracker.getInstance().start(PM_Constants.googletracker, this);
	}

	public void trackPageView(String page) {
		GoogleAnalyticsTracker.getInstance().trackPageView(page);
	}
}
