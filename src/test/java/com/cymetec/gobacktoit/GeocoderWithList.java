package com.cymetec.gobacktoit;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Plays the platform's geocoder for every Geocoder the app builds: it answers with one list, or fails like a lost network when there is none. */
@Implements(Geocoder.class)
public class GeocoderWithList {
	public static List<Address> addresses = new ArrayList<Address>();

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		if (addresses == null)
			throw new IOException("Service not available");
		return addresses;
	}
}
