/*
 * Checks the Getlocation screen, which marks the current place. Opened from the launcher's mark
 * button, it waits for a GPS fix, reverse-geocodes it through the GeocoderWithList shadow and
 * writes the address and coordinates into address row 1, then finishes. The tests cover line
 * cutting, one-line addresses, the Signal Low prompt when geocoding fails or finds nothing,
 * location being off, request spacing from the nums row, and the back key.
 */
package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Address;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderWithList.class)
public class GetlocationTest {
	private LocationManager lm;

	@Before
	public void setUp() {
		lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GeocoderWithList.addresses is static, so each test starts from an empty list rather than
		// one left over from another test.
		GeocoderWithList.addresses = new ArrayList<Address>();
	}

	private Getlocation markAt(double lat, double lon) {
		Getlocation screen = App.launch(R.id.mark, Getlocation.class).get();
		App.fixAt(lat, lon);
		return screen;
	}

	private static void geocodes(String... lines) {
		Address a = new Address(Locale.US);
		for (int i = 0; i < lines.length; i++)
			a.setAddressLine(i, lines[i]);
		GeocoderWithList.addresses.add(a);
	}

	@Test
	public void firstFixIsMarkedAndSaved() {
		// The second line is 42 characters, so it is saved as its first 28, "Springfield, Some
		// County, So", plus " ...".
		geocodes("1 Main St", "Springfield, Some County, Some State 12345");
		Getlocation screen = markAt(40.8496, -74.4559);
		String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
		// Row 1 is the launcher's row, updated in place; the coordinates are kept as degrees times
		// 1E6.
		assertEquals(Arrays.asList(Arrays.asList("1", today, "1 Main St\nSpringfield, Some County, So ...",
				String.valueOf(40.8496 * 1E6), String.valueOf(-74.4559 * 1E6))), App.rows("address"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linesOver33CharactersAreCutTo28() {
		// The 33-character first line is kept whole, while the 34-character second line is cut to
		// 28.
		geocodes("123456789012345678901234567890123", "1234567890123456789012345678901234");
		markAt(1, 2);
		assertEquals("123456789012345678901234567890123\n1234567890123456789012345678 ...",
				App.rows("address").get(0).get(2));
	}

	@Test
	public void oneLineAddressIsSavedWithAnEmptySecondLine() {
		geocodes("1 Main St, Springfield");
		markAt(40.8496, -74.4559);
		assertEquals("1 Main St, Springfield\n", App.rows("address").get(0).get(2));
	}

	/** Signal Low is up and row 1 is as it was; the user answers "Yes", to continue. */
	private static void continueAfterSignalLow(Getlocation screen) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Signal Low", shadowOf(prompt).getTitle());
		assertEquals(Arrays.asList("0.0", "0.0"), App.rows("address").get(0).subList(3, 5));
		assertFalse(screen.isFinishing());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void noAddressOrGeocoderErrorShowsSignalLowAndYesTriesTheNextFix() {
		// A null list makes the shadow throw IOException, and an empty list gives no address; both
		// are expected to raise Signal Low, and only a fix with an address is saved.
		GeocoderWithList.addresses = null;
		Getlocation screen = markAt(40.8496, -74.4559);
		continueAfterSignalLow(screen);
		GeocoderWithList.addresses = new ArrayList<Address>();
		App.fixAt(40.85, -74.45);
		continueAfterSignalLow(screen);
		geocodes("1 Main St", "Springfield");
		App.fixAt(40.86, -74.44);
		assertEquals("1 Main St\nSpringfield", App.rows("address").get(0).get(2));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withLocationOffTheScreenStillOpensAndWaits() {
		shadowOf(lm).setLocationEnabled(false);
		assertFalse(App.launch(R.id.mark, Getlocation.class).get().isFinishing());
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void storedWalkAndIntervalSpaceTheRequest() {
		App.storeNums("4", "10", "5000");
		// storeNums runs before the launcher, so the launcher's first start finds a nums row and
		// adds no defaults.
		App.launch(R.id.mark, Getlocation.class);
		LocationRequest request = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
		// The interval comes from the stored 5000 and the minimum distance from walk 4.
		assertEquals(5000, request.getIntervalMillis());
		assertEquals(4f, request.getMinUpdateDistanceMeters(), 0);
	}

	@Test
	public void backCancelsAndCloses() {
		Getlocation screen = App.launch(R.id.mark, Getlocation.class).get();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling lets whatever the back key posts run before the finishing check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
