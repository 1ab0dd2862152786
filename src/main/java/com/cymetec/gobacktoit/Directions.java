/*
 * Shows a map that leads the user back to the first place stored in the address table. onCreate
 * reads that row's lat/lon, stored as microdegree text, and its location text. It marks the
 * destination and centres the map on it, then registers mLocationListener01 for position updates.
 * Each fix replaces the current-position marker, pans the map to it and dismisses the waiting
 * spinner. The options menu recentres on either point, picks walk or drive update thresholds,
 * shows the stored address and coordinates, or opens Google Maps web directions between the two
 * points.
 */
package com.cymetec.gobacktoit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.cymetec.android.ext.BaseMapActivity;
import com.cymetec.android.ext.InfoActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Directions extends BaseMapActivity {

	private MapView mMapView01;
	private LocationManager mLocationManager01;
	private Location mLocation01;

	/**
	 * The menu ids are consecutive offsets from Menu.FIRST, so onOptionsItemSelected and
	 * onPrepareOptionsMenu can tell the items apart.
	 */
	private static final int MENU_Center_the_Marked_Point = Menu.FIRST;
	private static final int MENU_Center_my_current_location = Menu.FIRST + 1;
	private static final int MENU_walk_to = Menu.FIRST + 2;
	private static final int MENU_drive_to = Menu.FIRST + 3;
	private static final int MENU_about = Menu.FIRST + 4;
	private static final int MENU_add = Menu.FIRST + 5;
	private static final int MENU_settings = Menu.FIRST + 6;
	private static final int MENU_googlemap = Menu.FIRST + 7;

	/**
	 * Stays empty until getLocationProvider stores the name of the best enabled provider.
	 */
	private String strLocationProvider = "";

	private MapController mMapController01;


	/**
	 * fromGeoPoint is the latest device position and destinationPoint is the stored place, both in
	 * microdegrees.
	 */
	private GeoPoint fromGeoPoint;
	private GeoPoint destinationPoint;

	private double geoLatitude;
	private double geoLongitude;

	private int intZoomLevel = 18;
	private String address;

	/**
	 * These lists hold the first stored row's lat/lon text, and index 0 is read throughout the
	 * class.
	 */
	private ArrayList<String> dataLat = new ArrayList<String>();
	private ArrayList<String> dataLon = new ArrayList<String>();

	public ProgressDialog myDialog = null;

	final CharSequence strDialogTitle = "GPS is searching ...";
	final CharSequence strDialogBody = "Looking for the current location ...";

	private DBAdapter db;
	/**
	 * Distances are in metres and minTime is in milliseconds; minTime and minDistance are the pair
	 * passed to requestLocationUpdates.
	 */
	private float walkDistance = 1;
	private float driveDistance = 10;
	private float minDistance = 1;
	private long minTime = 2000;
	/**
	 * itemflag records walk (0) or drive (1), and itemflagof records marked point (0) or current
	 * location (1). onPrepareOptionsMenu picks icons from both.
	 */
	private int itemflag = 0;
	private int itemflagof = 0;
	private int flag = 0;
	/**
	 * Set to 1 by the first fix, so the spinner's cancel listener can tell a cancel made by the
	 * code apart from the user cancelling before any location arrived.
	 */
	private int cancelflag = 0;
	private ProgressDialog progressDialog = null;

	LinearLayout linearLayout;
	ZoomControls mZoom;
	List<Overlay> mapOverlays;
	HelloItemizedOverlay itemizedoverlay;
	private String pointParam;
	private Location lastLocation;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.directions);

		mLocationManager01 = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		db = new DBAdapter(this);
		db.open();
		Bundle b = getIntent().getExtras();

		if (b != null) {

			pointParam = b.getString("p");

		}
		// Only the first address row is loaded. Exceptions are printed, and finally still closes
		// the cursor.
		Cursor c = null;

		try {
			c = db.getTitles();
			c.moveToFirst();
			if (c.getCount() != 0) {
				dataLat.add(c.getString(0));
				dataLon.add(c.getString(1));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		Cursor ca = null;
		try {
			ca = db.getAddress();
			ca.moveToFirst();
			if (ca.getCount() != 0) {
				address = ca.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ca != null)
				ca.close();
		}

		mMapView01 = (MapView) findViewById(R.id.myMapView1);

		mMapView01.setSatellite(false);
		linearLayout = (LinearLayout) findViewById(R.id.zoomview);
		mZoom = (ZoomControls) mMapView01.getZoomControls();
		linearLayout.addView(mZoom);
		mapOverlays = mMapView01.getOverlays();
		itemizedoverlay = new HelloItemizedOverlay(getResources().getDrawable(
				R.drawable.hq));

		// A stored latitude of "0.0" leads to the no-record warning instead of a destination
		// marker.
		if (!("0.0".equals(dataLat.get(0)))) {
			// The stored text is parsed and truncated to int microdegrees; for example,
			// "37422000.0" becomes 37422000, which is 37.422 degrees.
			destinationPoint = new GeoPoint(
					(int) Double.parseDouble(dataLat.get(0)),
					(int) Double.parseDouble(dataLon.get(0)));
			// Besides returning the last known fix, this call sets strLocationProvider, which the
			// update request below uses.
			lastLocation = getLocationProvider();
			mMapController01 = mMapView01.getController();
			mMapController01.setZoom(intZoomLevel);
			OverlayItem overlayitem = new OverlayItem(destinationPoint, "", "");
			itemizedoverlay.addOverlay(overlayitem);
			// The destination overlay is added first, so it sits at index 0 of mapOverlays and the
			// listener can replace index 1.
			mapOverlays.add(itemizedoverlay);
			refreshMapViewByGeoPoint(destinationPoint, mMapView01, intZoomLevel);

		}

		else {
			warningofrecord();
		}

		// At this point the requested spacing is the defaults: 2000 ms and 1 m.
		requestLocationUpdates();
		// The spinner appears only when no "p" extra was passed. Cancelling it before the first
		// fix closes the screen.
		if (pointParam == null) {
			showProgress();

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					// Leave the screen if cancelled before any location arrived
					if (cancelflag == 0)
						Directions.this.finish();
				}
			});
		}
		// Arms handleADMob so the next resume or configuration change collapses the ad container.
		onCreatedAD = true;
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		handleADMob();
	}
	
	private boolean onCreatedAD = false;

	// Collapses the ad container once after creation
	private void handleADMob() {
		try {
			if(onCreatedAD){
			View obj = findViewById(R.id.MAC_ADMOB);
			if(obj!=null){
				RelativeLayout adRL = (RelativeLayout)obj;
				RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) adRL.getLayoutParams();
				// A height of 0 hides the container without removing it. Clearing the flag makes
				// this run once per creation.
				lparams.height = 0;
				adRL.setLayoutParams(lparams);			
			}
			onCreatedAD = false;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * Creates and shows the cancelable spinner kept in progressDialog; onCreate attaches its
	 * cancel listener right after.
	 */
	public void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Waiting for current location");
		progressDialog
				.setMessage("If it takes too long, the signal is low, you may hit BACK to cancel it.");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

	}

	public final LocationListener mLocationListener01 = new LocationListener() {

		public void onLocationChanged(Location location) {
			// Markers are drawn only when a destination exists, the same check onCreate uses.
			if (!("0.0".equals(dataLat.get(0)))) {
				fromGeoPoint = getGeoByLocation(location);
				// The flag must be set before cancel(), because cancel() runs the
				// OnCancelListener, which would otherwise finish the activity.
				cancelflag = 1;
				if (progressDialog != null) {
					progressDialog.cancel();
				}

				// Drops the previous current-position overlay, so only one such marker appears
				// next to the destination at index 0.
				if (mapOverlays.size() > 1) {
					mapOverlays.remove(1);
				}
				itemizedoverlay = new HelloItemizedOverlay(getResources()
						.getDrawable(R.drawable.j));
				OverlayItem overlayitem = new OverlayItem(fromGeoPoint, "", "");
				itemizedoverlay.addOverlay(overlayitem);
				mapOverlays.add(itemizedoverlay);

			}
			refreshMapViewByGeoPoint(fromGeoPoint, mMapView01, intZoomLevel);

		}

		public void onProviderDisabled(String provider) {

			mLocation01 = null;

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

	/**
	 * Scales degrees by 1E6 and truncates to int; for example, 51.5074 becomes 51507400. A null
	 * location gives null. The scaled values also overwrite the geoLatitude/geoLongitude fields.
	 */
	private GeoPoint getGeoByLocation(Location location) {
		GeoPoint gp = null;
		try {
			if (location != null) {
				geoLatitude = (location.getLatitude() * 1E6);
				geoLongitude = (location.getLongitude() * 1E6);
				gp = new GeoPoint((int) geoLatitude, (int) geoLongitude);
			}
		}

		catch (Exception e) {
			informationOfException();

		}
		return gp;
	}

	/**
	 * Takes at most one Geocoder match and converts it the same way as getGeoByLocation. Returns
	 * null when there is no match or after showing the error dialog.
	 */
	private GeoPoint getGeoByAddress(String strSearchAddress) {
		GeoPoint gp = null;
		try {
			if (strSearchAddress != "") {

				Geocoder mGeocoder = new Geocoder(this, Locale.getDefault());
				List<Address> lstAddress = mGeocoder.getFromLocationName(
						strSearchAddress, 1);
				if (!lstAddress.isEmpty()) {
					Address adsLocation = lstAddress.get(0);
					double geoLatitude = (adsLocation.getLatitude() * 1E6);
					double geoLongitude = (adsLocation.getLongitude() * 1E6);
					gp = new GeoPoint((int) geoLatitude, (int) geoLongitude);
				}

			}
		}

		catch (Exception e) {
			informationOfException();
		}
		return gp;
	}

	/**
	 * Shows the built-in zoom controls and animates the map to gp; any exception is only printed.
	 */
	public static void refreshMapViewByGeoPoint(GeoPoint gp, MapView mapview,
			int zoomLevel) {
		try {
			mapview.displayZoomControls(true);
			MapController myMC = mapview.getController();
			myMC.animateTo(gp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats a point as "lat,lon" in degrees; for example, 51507400 and -127500 give
	 * "51.5074,-0.1275". A null point gives an empty string.
	 */
	private String geoPointToString(GeoPoint gp) {
		String strReturn = "";
		if (gp != null) {
			try {
				geoLatitude = (gp.getLatitudeE6() / 1E6);
				geoLongitude = (gp.getLongitudeE6() / 1E6);
				strReturn = String.valueOf(geoLatitude) + ","
						+ String.valueOf(geoLongitude);
			} catch (Exception e) {
				informationOfException();
			}
		}
		return strReturn;
	}

	/**
	 * Parses microdegree text, truncates it to int and divides by 1E6, so "37422000" gives 37.422.
	 * On a parse error it shows the dialog and returns an empty string.
	 */
	public String geoToString(String lat, String lon) {
		String strReturn = "";
		try {
			Double dlat = (int) Double.parseDouble(lat) / 1E6;
			Double dlon = (int) Double.parseDouble(lon) / 1E6;
			strReturn = String.valueOf(dlat) + "," + String.valueOf(dlon);
		} catch (Exception e) {
			informationOfException();
		}
		return strReturn;
	}

	/**
	 * Asks for an enabled provider with fine accuracy and low power, remembers its name, and
	 * returns its last known fix, which may be null.
	 */
	public Location getLocationProvider() {
		try {
			Criteria mCriteria = new Criteria();
			mCriteria.setAltitudeRequired(false);
			mCriteria.setBearingRequired(false);
			mCriteria.setCostAllowed(true);
			mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			mCriteria.setPowerRequirement(Criteria.POWER_LOW);
			strLocationProvider = mLocationManager01.getBestProvider(mCriteria,
					true);

			mLocation01 = mLocationManager01
					.getLastKnownLocation(strLocationProvider);

		} catch (Exception e) {
			informationOfException();
		}
		return mLocation01; // return the last known location of the provider
	}

	/**
	 * Reads the walk (column 0) or drive (column 1) distance that Setting stored in the nums row,
	 * keeping the given one when there is no row.
	 */
	private float getStoredDistance(int column, float distance) {
		Cursor cn = db.getTitlenums();
		if (cn.moveToFirst())
			distance = Float.parseFloat(cn.getString(column));
		cn.close();
		return distance;
	}

	/**
	 * Asks for updates at the current minTime/minDistance spacing. Without a record or an enabled
	 * provider there is no provider name to ask.
	 */
	private void requestLocationUpdates() {
		if (!TextUtils.isEmpty(strLocationProvider))
			mLocationManager01.requestLocationUpdates(strLocationProvider,
					minTime, minDistance, mLocationListener01);
	}

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}

	/**
	 * Reverse-geocodes gp and returns the locality of the first match, or an empty string when
	 * there is no match.
	 */
	public String getAddressbyGeoPoint(GeoPoint gp) {

		String strReturn = "";

		if (gp != null) {
			try {
				Geocoder gc = new Geocoder(this, Locale.getDefault());
				double geoLatitude = gp.getLatitudeE6() / 1E6;
				double geoLongitude = gp.getLongitudeE6() / 1E6;
				List<Address> lstAddress = gc.getFromLocation(geoLatitude,
						geoLongitude, 1);
				StringBuilder sb = new StringBuilder();
				if (lstAddress.size() > 0) {
					Address adsLocation = lstAddress.get(0);
					sb.append(adsLocation.getLocality());
				}

				strReturn = sb.toString();
			} catch (Exception e) {
				informationOfException();
			}
		}

		return strReturn;
	}

	public void warningofrecord() {
		new AlertDialog.Builder(this).setTitle("No record!")
				.setMessage("Your Record is 'Address not found!'")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// The button only dismisses the dialog; the screen stays open.
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})

				.show();
	}

	public void informationOfException() {
		new AlertDialog.Builder(this)
				.setMessage(
						"PlaceMemo is experiencing problems. Please close this box and go back to the app. Sorry for the inconvenience it might have brought you!")
				.setPositiveButton("close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						}).show();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.FIRST, MENU_Center_the_Marked_Point, 0,
				"Center the Marked Point");
		menu.add(Menu.FIRST, MENU_Center_my_current_location, 0,
				"Center current location");
		menu.add(Menu.FIRST, MENU_walk_to, 0, "Walk");
		menu.add(Menu.FIRST, MENU_drive_to, 0, "Drive");

		menu.add(Menu.FIRST, MENU_add, 0, "Address (lat/lon)").setIcon(
				R.drawable.view);

		menu.add(Menu.FIRST, MENU_googlemap, 0, "Switch to Google Map");
		menu.add(Menu.FIRST, MENU_settings, 0, "Settings");
		menu.add(Menu.FIRST, MENU_about, 0, "About");

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_Center_the_Marked_Point:
			trackPageView("/Back2It/Center-Marked-Point");
			flag = 0;
			itemflagof = 0;
			refreshMapViewByGeoPoint(destinationPoint, mMapView01, intZoomLevel);

			break;

		case MENU_Center_my_current_location:
			trackPageView("/Back2It/Center-Current-Point");
			flag = 1;
			itemflagof = 1;

			refreshMapViewByGeoPoint(fromGeoPoint, mMapView01, intZoomLevel);

			break;

		case MENU_walk_to:
			trackPageView("/Back2It/Walk-to-it");
			itemflag = 0;
			walkDistance = getStoredDistance(0, walkDistance);
			// The interval is walkDistance × 1000 ms; for example, 3 m gives 3000 ms. Values
			// outside 1–10 leave minTime unchanged.
			if (walkDistance == 1) {
				minTime = 1000;
			} else if (walkDistance == 2) {
				minTime = 2000;
			} else if (walkDistance == 3) {
				minTime = 3000;
			} else if (walkDistance == 4) {
				minTime = 4000;
			} else if (walkDistance == 5) {
				minTime = 5000;
			} else if (walkDistance == 6) {
				minTime = 6000;
			} else if (walkDistance == 7) {
				minTime = 7000;
			} else if (walkDistance == 8) {
				minTime = 8000;
			} else if (walkDistance == 9) {
				minTime = 9000;
			} else if (walkDistance == 10) {
				minTime = 10000;
			}

			minDistance = walkDistance;
			requestLocationUpdates();
			break;

		case MENU_drive_to:
			trackPageView("/Back2It/Drive-to-it");
			itemflag = 1;
			driveDistance = getStoredDistance(1, driveDistance);
			// The interval is driveDistance × 100 ms; for example, 40 m gives 4000 ms. Other
			// values keep the previous minTime.
			if (driveDistance == 10) {
				minTime = 1000;
			} else if (driveDistance == 20) {
				minTime = 2000;
			} else if (driveDistance == 30) {
				minTime = 3000;
			} else if (driveDistance == 40) {
				minTime = 4000;
			} else if (driveDistance == 50) {
				minTime = 5000;
			} else if (driveDistance == 60) {
				minTime = 6000;
			} else if (driveDistance == 70) {
				minTime = 7000;
			} else if (driveDistance == 80) {
				minTime = 8000;
			} else if (driveDistance == 90) {
				minTime = 9000;
			} else if (driveDistance == 100) {
				minTime = 10000;
			}

			minDistance = driveDistance;
			requestLocationUpdates();
			break;

		case MENU_about: {
			trackPageView("/Back2It/Help/From/Fetch-It");
			Intent it = new Intent();
			it.setClass(this, InfoActivity.class);
			startActivity(it);
		}
			break;

		case MENU_add:
			trackPageView("/Back2It/Display-Address-LatLon");
			if (address == null) {
				Toast.makeText(this, "No Address", Toast.LENGTH_LONG).show();

			} else {
				try {
					// Rounds the parsed microdegrees and divides by 1E6, so "37422000" is shown as
					// 37.422. A parse failure is only printed.
					DecimalFormat decimalFormat = new DecimalFormat("0.000000");
					Number la = decimalFormat.parse(dataLat.get(0));
					Number lon = decimalFormat.parse(dataLon.get(0));

					Toast.makeText(
							this,
							address + "\n\n" + "(" + Math.round(la.doubleValue())
									/ 1E6 + " " + "/ "
									+ Math.round(lon.doubleValue()) / 1E6 + ")",
							Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		case MENU_googlemap: {
			trackPageView("/Back2It/Settings/From/Fetch-It");
			if (fromGeoPoint != null) {
				Intent intent = new Intent();

				intent.setAction("android.intent.action.VIEW");
				// saddr is the current fix in degrees and daddr is the stored place. Without a
				// fix, the else branch sends only daddr.
				intent.setData(Uri.parse("http://maps.google.com/maps?f=d"
						+ "&saddr=" + geoPointToString(fromGeoPoint) + "&daddr="
						+ geoToString(dataLat.get(0), dataLon.get(0)) + "&hl=en"));
				startActivity(intent);

			} else {

				Intent intent = new Intent();

				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse("http://maps.google.com/maps?f=d"
						+ "&daddr=" + geoToString(dataLat.get(0), dataLon.get(0))
						+ "&hl=en"));
				startActivity(intent);
			}
		}
			break;
		case MENU_settings: {
			trackPageView("/Back2It/Settings/From/Fetch-It");
			Intent i = new Intent();
			i.setClass(this, Setting.class);
			startActivity(i);
		}
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// BACK dismisses any spinner, then finishes the screen.
			if (progressDialog != null)
				progressDialog.cancel();
			trackPageView("/back key");
			Directions.this.finish();

		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    handleADMob();
	}
	@Override
	protected void onDestroy() {
		// Closes the database, stops location updates and clears the overlays, so the listener
		// stops touching this map.
		if (db != null) db.close();
		if (mLocationManager01 != null){
			mLocationManager01.removeUpdates(mLocationListener01);   
		}
		if(!mapOverlays.isEmpty()){
			mapOverlays.clear();
		}
		super.onDestroy();
		
	}

	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem d = menu.findItem(MENU_drive_to);
		MenuItem w = menu.findItem(MENU_walk_to);
		MenuItem m = menu.findItem(MENU_Center_the_Marked_Point);

		MenuItem u = menu.findItem(MENU_Center_my_current_location);

		// Icons are reassigned from itemflag and itemflagof each time the menu is about to be
		// shown.
		if (itemflag == 0) {
			w.setIcon(R.drawable.walkc);
			d.setIcon(R.drawable.drive);

		} else if (itemflag == 1) {
			w.setIcon(R.drawable.walk);
			d.setIcon(R.drawable.drivec);
		}

		if (itemflagof == 0) {
			m.setIcon(R.drawable.hq);
			u.setIcon(R.drawable.jc);
		}

		else if (itemflagof == 1) {
			m.setIcon(R.drawable.hqc);
			u.setIcon(R.drawable.j);
		}

		return super.onPrepareOptionsMenu(menu);

	}

}
