/*
 * Stand-in for the maps add-on's OverlayItem, which no registry serves: a point on the map; its
 * title and snippet are not kept, as nothing shows them.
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
