/*
 * Stand-in for the maps add-on's OverlayItem, which no registry serves: a point with a title and a
 * snippet.
 */
package com.google.android.maps;

public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
