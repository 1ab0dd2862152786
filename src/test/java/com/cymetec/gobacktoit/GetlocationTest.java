package com.cymetec.gobacktoit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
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

import java.text.SimpleDateFormat;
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
		GeocoderWithList.addresses.clear();
	}

	private Getlocation markAt(double lat, double lon) {
		Getlocation screen = App.launch(R.id.mark, Getlocation.class).get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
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
		geocodes("1 Main St", "Springfield, Some County, Some State 12345");
		Getlocation screen = markAt(40.8496, -74.4559);
		String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
		assertEquals(Arrays.asList(Arrays.asList("1", today, "1 Main St\nSpringfield, Some County, So ...",
				String.valueOf(40.8496 * 1E6), String.valueOf(-74.4559 * 1E6))), App.rows("address"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linesOver33CharactersAreCutTo28() {
		geocodes("123456789012345678901234567890123", "1234567890123456789012345678901234");
		markAt(1, 2);
		assertEquals("123456789012345678901234567890123\n1234567890123456789012345678 ...",
				App.rows("address").get(0).get(2));
	}

	@Test
	public void noAddressShowsSignalLowAndKeepsTheRow() {
		markAt(40.8496, -74.4559);
		assertEquals("Signal Low", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(Arrays.asList("0.0", "0.0"), App.rows("address").get(0).subList(3, 5));
	}

	@Test
	public void storedWalkAndIntervalSpaceTheRequest() {
		App.storeNums("4", "10", "5000");
		App.launch(R.id.mark, Getlocation.class);
		LocationRequest request = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
		assertEquals(5000, request.getIntervalMillis());
		assertEquals(4f, request.getMinUpdateDistanceMeters(), 0);
	}

	@Test
	public void backCancelsAndCloses() {
		Getlocation screen = App.launch(R.id.mark, Getlocation.class).get();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
