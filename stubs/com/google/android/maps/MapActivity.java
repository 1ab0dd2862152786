/*
 * Stand-in for the maps add-on's MapActivity, which no registry serves: a plain Activity that asks
 * its subclasses whether a route is shown.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
