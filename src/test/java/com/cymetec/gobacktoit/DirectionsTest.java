/*
 * Drives the Directions map screen the way a user reaches it, from the launcher's find button. It
 * checks the stored place marker, the current-location marker that follows GPS fixes, the options
 * menu and the intents the menu starts. Most tests first store a place through App.storePlace, so
 * the screen opens on row 1's coordinates; one test keeps the launcher's "0.0" row to check the
 * no-record case. GPS fixes come through App.fixAt, and update spacing is read from the requests
 * that the shadow location manager records.
 */
package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.view.Menu;
import android.widget.Spinner;

import com.cymetec.android.ext.InfoActivity;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {
	// Menu item ids: Menu.FIRST and the offsets that Directions gives them.
	private static final int MARKED = 1, CURRENT = 2, WALK = 3, DRIVE = 4, ABOUT = 5, ADDRESS = 6,
			SETTINGS = 7, GOOGLE_MAP = 8;
	private LocationManager lm;

	@Before
	public void setUp() {
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Stores a place as Getlocation writes it, then opens Directions from the launcher. */
	private Directions findStoredPlace() {
		// storePlace stores the degrees times 1E6, so 40.8496 / -74.4559 becomes the point
		// 40849600 / -74455900 checked below.
		App.storePlace("1 Main St\nSpringfield", 40.8496, -74.4559);
		return App.launch(R.id.find, Directions.class).get();
	}

	private static MapView map(Activity screen) {
		return (MapView) screen.findViewById(R.id.myMapView1);
	}

	private static void assertPoint(int latE6, int lonE6, GeoPoint point) {
		assertEquals(latE6, point.getLatitudeE6());
		assertEquals(lonE6, point.getLongitudeE6());
	}

	private static GeoPoint marker(Overlay overlay) {
		// createItem is protected, but this test shares its package, so it can read the first
		// item's point directly.
		return ((HelloItemizedOverlay) overlay).createItem(0).getPoint();
	}

	private static int icon(Menu menu, int item) {
		// Compares the icon by the drawable resource it was made from.
		return shadowOf(menu.findItem(item).getIcon()).getCreatedFromResId();
	}

	@Test
	public void marksTheStoredPlaceThenEachFixReplacesTheCurrentMarker() {
		Directions screen = findStoredPlace();
		List<Overlay> overlays = map(screen).getOverlays();
		assertPoint(40849600, -74455900, map(screen).getMapCenter());
		assertPoint(40849600, -74455900, marker(overlays.get(0)));
		// The screen is expected to show a spinner while it waits for the first fix.
		ShadowProgressDialog spinner = shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog());
		assertEquals("Waiting for current location", spinner.getTitle());

		App.fixAt(40.85, -74.45);
		// After two fixes there are still two overlays, the stored place and the current place, so
		// the second fix replaced the current marker rather than adding one; the map centre
		// follows the latest fix.
		App.fixAt(40.86, -74.44);
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		assertEquals(2, overlays.size());
		assertPoint(40860000, -74440000, marker(overlays.get(1)));
		assertPoint(40860000, -74440000, map(screen).getMapCenter());
	}

	@Test
	public void withLocationOffTheStoredPlaceStillShowsAndWalkKeepsTheScreen() {
		shadowOf(lm).setLocationEnabled(false);
		Directions screen = findStoredPlace();
		shadowOf(screen).clickMenuItem(WALK);
		assertPoint(40849600, -74455900, marker(map(screen).getOverlays().get(0)));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void withoutARecordWarnsAndShowsNoAddress() {
		// Only the launcher's first row exists here, so the screen is expected to warn with a No
		// record! dialog and to draw no marker.
		Directions screen = App.launch(R.id.find, Directions.class).get();
		assertEquals("No record!", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle());
		assertTrue(map(screen).getOverlays().isEmpty());
		shadowOf(screen).clickMenuItem(ADDRESS);
		assertEquals("No Address", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void centreMenuRecentresAndSwapsIcons() {
		Directions screen = findStoredPlace();
		App.fixAt(40.85, -74.45);
		// A RoboMenu built through onCreateOptionsMenu lets onPrepareOptionsMenu be called after
		// each click, so the icons it sets can be read.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);

		shadowOf(screen).clickMenuItem(MARKED);
		assertPoint(40849600, -74455900, map(screen).getMapCenter());
		screen.onPrepareOptionsMenu(menu);
		// Centring on the marked place is expected to set the marked item to hq and the current
		// item to jc; centring on the fix swaps them to hqc and j.
		assertEquals(R.drawable.hq, icon(menu, MARKED));
		assertEquals(R.drawable.jc, icon(menu, CURRENT));

		shadowOf(screen).clickMenuItem(CURRENT);
		assertPoint(40850000, -74450000, map(screen).getMapCenter());
		screen.onPrepareOptionsMenu(menu);
		assertEquals(R.drawable.hqc, icon(menu, MARKED));
		assertEquals(R.drawable.j, icon(menu, CURRENT));
	}

	@Test
	public void walkAndDriveUseTheDistancesChosenInSettings() {
		Directions screen = findStoredPlace();
		shadowOf(screen).clickMenuItem(SETTINGS);
		Setting settings = App.open(screen, Setting.class).get();
		((Spinner) settings.findViewById(R.id.refresh)).setSelection(2);
		((Spinner) settings.findViewById(R.id.refreshs)).setSelection(3);
		// Idling lets the spinners' selection callbacks run and store the picks before the menu is
		// used; index 2 of the walk list is 3 m and index 3 of the drive list is 40 m.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);

		shadowOf(screen).clickMenuItem(WALK);
		// Walk is expected to space GPS updates 3000 ms and 3 m apart, and drive 4000 ms and 40 m
		// apart.
		assertSpacing(3000, 3);
		screen.onPrepareOptionsMenu(menu);
		assertEquals(R.drawable.walkc, icon(menu, WALK));
		assertEquals(R.drawable.drive, icon(menu, DRIVE));

		shadowOf(screen).clickMenuItem(DRIVE);
		assertSpacing(4000, 40);
		screen.onPrepareOptionsMenu(menu);
		assertEquals(R.drawable.walk, icon(menu, WALK));
		assertEquals(R.drawable.drivec, icon(menu, DRIVE));
	}

	private void assertSpacing(long millis, float metres) {
		List<LocationRequest> requests = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER);
		// The newest GPS request is the one that the last menu click made.
		LocationRequest request = requests.get(requests.size() - 1);
		assertEquals(millis, request.getIntervalMillis());
		assertEquals(metres, request.getMinUpdateDistanceMeters(), 0);
	}

	@Test
	public void addressMenuShowsTheStoredAddressInDegrees() {
		Directions screen = findStoredPlace();
		shadowOf(screen).clickMenuItem(ADDRESS);
		// The toast shows the stored address, a blank line, then the coordinates divided back into
		// degrees.
		assertEquals("1 Main St\nSpringfield\n\n(40.8496 / -74.4559)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void googleMapMenuSendsDirectionsFromTheFixWhenThereIsOne() {
		Directions screen = findStoredPlace();
		shadowOf(screen).clickMenuItem(GOOGLE_MAP);
		Intent before = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, before.getAction());
		// Before any fix the URL has only a destination; after a fix it also carries the fix as
		// saddr, both in degrees.
		assertEquals("http://maps.google.com/maps?f=d&daddr=40.8496,-74.4559&hl=en", before.getDataString());

		App.fixAt(40.85, -74.45);
		shadowOf(screen).clickMenuItem(GOOGLE_MAP);
		assertEquals("http://maps.google.com/maps?f=d&saddr=40.85,-74.45&daddr=40.8496,-74.4559&hl=en",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsAndAboutOpenTheirScreens() {
		Directions screen = findStoredPlace();
		shadowOf(screen).clickMenuItem(SETTINGS);
		assertEquals(Setting.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		shadowOf(screen).clickMenuItem(ABOUT);
		assertEquals(InfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
