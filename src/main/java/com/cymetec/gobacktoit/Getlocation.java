/*
 * Marks the user's current place: the activity shows a map, asks for location updates from the
 * best enabled provider and keeps a cancellable spinner up until a fix arrives. Settings come from
 * the first row of the title table through DBAdapter, which gives the update interval and the walk
 * distance used as the minimum move. The first fix centres the map, sets fromGeoPoint and is
 * reverse geocoded. If an address is found, a marker is placed, row 1 is overwritten with the
 * date, address and coordinates, and the activity finishes; if not, a prompt can re-arm the
 * listener. nOnceIn gates the listener, and onDestroy removes the updates and closes the database.
 */
package com.cymetec.gobacktoit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.cymetec.android.ext.BaseMapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Getlocation extends BaseMapActivity {

	LinearLayout linearLayout;
	ZoomControls mZoom;
	
	List<Overlay> mapOverlays;
	Drawable drawable;
	HelloItemizedOverlay itemizedoverlay;
	private DBAdapter db;
		
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	private LocationManager lm;
	/**
	 * Index 0 is latitude and index 1 is longitude, both in microdegrees as doubles, e.g. 40.8496
	 * becomes 40849600.0.
	 */
	private ArrayList<Double> latlon = new ArrayList<Double>();
	private Location lastLocation;
	
	private GeoPoint fromGeoPoint;
	private MapController mMapController01;
	private MapView mMapView01;
	
	private String strLocationProvider;
	
	private double geoLatitude = 0;
	private double geoLongitude = 0;
	/**
	 * Formatted once, when the activity object is built, not when the fix arrives.
	 */
	private String date = sdf.format(new Date());
	private ArrayList<String> intervalValues = new ArrayList<String>();
	private ArrayList<String> walkValues = new ArrayList<String>();
	private ArrayList<String> driveValues = new ArrayList<String>();
	
	private int intZoomLevel = 18;
	private String address = "";

	/**
	 * These defaults stay when the settings row is empty. If parsing fails part way, only the
	 * fields parsed before the failure change; e.g. a valid interval with a bad walk value still
	 * updates minTime.
	 */
	private float walkDistance = 1;
	private float driveDistance = 10;
	private float minDistance = 1;
	private long minTime = 3000;
	private int flag = 0;
	/**
	 * 0 lets the listener handle the next fix, and 1 makes it ignore updates.
	 */
	public int nOnceIn = 0;
	
	private ProgressDialog progressDialog =null;
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getlocation);

		lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		strLocationProvider = getLocationProvider(lm);

		mMapView01 = (MapView) findViewById(R.id.myMapView1);
		linearLayout = (LinearLayout)findViewById(R.id.zoomview);
		// The MapView's own zoom controls are moved into the zoomview container.
		mZoom = (ZoomControls)mMapView01.getZoomControls();
		linearLayout.addView(mZoom);
		
		mapOverlays = mMapView01.getOverlays();
		drawable = this.getResources().getDrawable(R.drawable.hq);
		
		// A single overlay instance is kept, and each accepted fix adds one item to it.
		itemizedoverlay = new HelloItemizedOverlay(drawable);
		
		db = new DBAdapter(this);
        db.open();
        
        Cursor cn = null;
		// Only the first settings row is read. Columns 0, 1 and 2 hold the walk distance, the
		// drive distance and the interval in order.
		try {
			cn = db.getTitlenums();
			cn.moveToFirst();
			if (cn.getCount() !=0) {
		     	walkValues.add(cn.getString(0));
		     	driveValues.add(cn.getString(1));
		     	intervalValues.add(cn.getString(2));

		     	minTime = Long.parseLong(intervalValues.get(0));
				walkDistance = Float.parseFloat(walkValues.get(0));
				driveDistance = Float.parseFloat(driveValues.get(0));
				minDistance = walkDistance;
		     }	
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (cn != null) {
				cn.close();
			}
		}
		
		// GeoPoint takes microdegrees, so this is latitude 40.8496 and longitude -74.4559.
		GeoPoint gp = new GeoPoint(40849600, -74455900);// default map center until a fix arrives
		this.refreshMapViewByGeoPoint(gp, mMapView01, intZoomLevel);

		mMapView01.setStreetView(true);
		mMapView01.setTraffic(true);

		mMapController01 = mMapView01.getController();
		mMapController01.setZoom(intZoomLevel);

		// minTime is the minimum time between updates in milliseconds, and minDistance is the minimum
		// distance in metres. With no enabled provider there is nothing to ask, and the spinner waits
		// for BACK.
		if (strLocationProvider != null)
			lm.requestLocationUpdates(strLocationProvider, minTime, minDistance, locationListener);
		showProgress();
		// The listener is attached after show(). Cancelling by BACK or by touch ends the activity.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
		
	}
	
	
	/**
	 * Asks for the best enabled provider with fine accuracy and low power, and also stores it in
	 * the field. Any exception from the lookup is printed, and the provider found so far is
	 * returned.
	 */
	public String getLocationProvider(LocationManager lm) {
		try {
			Criteria mCriteria = new Criteria();
			mCriteria.setAltitudeRequired(false);
			mCriteria.setBearingRequired(false);
			mCriteria.setCostAllowed(true);
			mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			mCriteria.setPowerRequirement(Criteria.POWER_LOW);
			strLocationProvider = lm.getBestProvider(mCriteria, true);

			lastLocation = lm.getLastKnownLocation(strLocationProvider);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strLocationProvider;
	}
	

	/**
	 * Registered in onCreate and removed in onDestroy.
	 */
	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location locations) {
			// Only the first fix is handled. nOnceIn is set before any work and reset only when the
			// user chooses to continue after Signal Low, so until then later updates do nothing.
			if ( 0 == nOnceIn ) {
				nOnceIn = 1;
		    	processLocationUpdated(locations);
				// Dismissing the dialog does not run its cancel listener, so the activity stays
				// open for the Signal Low prompt; the address-found branch finishes it itself.
				if (null != progressDialog)
					progressDialog.dismiss();
				// This depends on processLocationUpdated having just set fromGeoPoint. If the
				// point is null or the geocoder fails, the empty string comes back.
				address = getAddressbyGeoPoint(fromGeoPoint);
				latlon = getLatandLon(locations);
				geoLatitude = latlon.get(0);
				geoLongitude = latlon.get(1);
		    	// The hash matches the exact text built when the geocoder returned no lines.
		    	if (address.length() == 0 || address.hashCode() == 964577130) { // "null\nnull": geocoder found no address
		    		trackPageView("/Back2It/Address-Not-Found/From/Mark-It");
		    		openSignalLowDialog();
			   	} else {
		    	trackPageView("/Back2It/Address-Found/From/Mark-It");	
				try {
			
							// The item has an empty title and snippet at the fix point.
							OverlayItem overlayitem = new OverlayItem(fromGeoPoint,
							"", "");
							itemizedoverlay.addOverlay(overlayitem);
							// Whatever overlay sits at index 0 is dropped before the marker
							// overlay is appended, so repeated adds don't stack.
							if (mapOverlays.size() != 0) {
								mapOverlays.remove(0);
							}
							mapOverlays.add(itemizedoverlay);
							Toast.makeText(Getlocation.this, "It is marked!", 2).show();
						
				    // Doubles of 1E7 or more print in exponent form, so latitude 40849600.0 is
				    // stored as "4.08496E7" and longitude -74455900.0 as "-7.44559E7".
				    db.updateTitle(1, date, address, latlon.get(0).toString(), latlon.get(1).toString()); 		
					// Reached only when the overlay and the database update succeed; an exception
					// is printed instead.
					finish();
					
				} catch (Exception e) {  
					e.printStackTrace();
				}
			    	}
		}
		
	   }

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	/**
	 * Must run before getAddressbyGeoPoint, which reads fromGeoPoint.
	 */
	private void processLocationUpdated(Location location) {
		fromGeoPoint = getGeoByLocation(location);
		refreshMapViewByGeoPoint(fromGeoPoint, mMapView01, intZoomLevel);
	}
	
	public String getAddressbyGeoPoint(GeoPoint gp) {
		String strReturn = "";
		String add1 = null;
		String add2 = null;
		if(gp !=null) {
			try {
					Geocoder gc = new Geocoder(this, Locale.getDefault());
					// Turns microdegrees back into degrees, e.g. 40849600 / 1E6 = 40.8496.
					double geoLatitude = gp.getLatitudeE6() / 1E6;
					double geoLongitude = gp.getLongitudeE6() / 1E6;
					// Asks for at most one result. A failing lookup is caught below and leaves the
					// empty string.
					List<Address> lstAddress = gc.getFromLocation(geoLatitude,
						geoLongitude, 1);
					if (lstAddress.size() > 0) {
						Address adsLocation = lstAddress.get(0);
						
							add1 = adsLocation.getAddressLine(0);
							// A line longer than 33 characters keeps its first 28 and gets " ..."
							// added, so it becomes 32 long; a 33-character line is kept whole.
							if (add1.length() > 33) {
								add1 = add1.substring(0, 28);
								add1 = add1+" ...";
							}
							// The second line is used only when the address has more than one
							// line. Otherwise it is empty and the result ends with "\n".
							add2 = adsLocation.getMaxAddressLineIndex() > 0 ? adsLocation.getAddressLine(1) : "";
							if (add2.length() > 33) {
								add2 = add2.substring(0, 28);
								add2 = add2+" ...";
							}
					}
					StringBuilder sb = new StringBuilder();
					sb.append(add1);
					sb.append("\n");
					sb.append(add2);
				    strReturn = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return strReturn;
	}
	
	/**
	 * Returns two microdegree values, or an empty list for a null location. It also overwrites
	 * geoLatitude and geoLongitude.
	 */
	public ArrayList<Double> getLatandLon(Location location) {
		ArrayList<Double> add = new ArrayList<Double>();
		
		if (null != location) {
			try {
				geoLatitude = location.getLatitude() * 1E6;
				geoLongitude = location.getLongitude() * 1E6;
				add.add(geoLatitude);
				add.add(geoLongitude);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return add;
	}
	public GeoPoint getGeoByLocation(Location location) {
		GeoPoint gp = null;
		if (null != location) {
			try {
				geoLatitude = location.getLatitude() * 1E6;
				geoLongitude = location.getLongitude() * 1E6;
				// The cast truncates toward zero, e.g. 40849612.34 becomes 40849612.
				gp = new GeoPoint((int) geoLatitude, (int) geoLongitude);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gp;
	}

	/**
	 * Centres the view with animation, applies the zoom and turns satellite view off; any
	 * exception is printed.
	 */
	public void refreshMapViewByGeoPoint(GeoPoint gp, MapView mapview, int zoomLevel) {
		try {
			mapview.displayZoomControls(true);
			MapController myMC = mapview.getController();
			myMC.animateTo(gp);
			myMC.setZoom(zoomLevel);
			mapview.setSatellite(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void openSignalLowDialog() {
		new AlertDialog.Builder(this)
		.setTitle("Signal Low")
		.setMessage(
				"Go outside the building if you are in, or give it a try again later. Do you want to continue?")
		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Clearing nOnceIn lets the still-registered listener handle the next fix.
				flag = 0;
				nOnceIn = 0;
				return;
			}
		})

		.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Ends the activity, which then removes the updates in onDestroy.
				finish();
				return;
			}
		}).show();
	}
	
	public void openAddressNotFoundDialog() {
		new AlertDialog.Builder(this)
		.setTitle("Address Not Found")
		.setMessage(
				"GPS signal is low, continue?")
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				return;
			}
		})

		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only flag is cleared here; nOnceIn keeps its value.
				flag = 0;
			}
		}).show();
	}

	
	@Override
	protected void onDestroy() {
		// Removing the updates first means no later fix reaches the listener after the database
		// closes.
		lm.removeUpdates(locationListener);
		db.close();
		super.onDestroy();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Cancelling the spinner runs its cancel listener, which finishes the activity; the
			// key still goes on to the superclass.
			flag = 1;
			if (null != progressDialog) 
					progressDialog.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showProgress() {	
		// Each call builds a new dialog and replaces the field.
		progressDialog = new ProgressDialog(Getlocation.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("Locating ...");
		progressDialog.setMessage("If it takes too long, the signal is low, you may hit BACK to cancel it.");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

}
