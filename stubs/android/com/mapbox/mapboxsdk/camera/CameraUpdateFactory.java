// Stand-in for the Mapbox maps SDK's CameraUpdateFactory (plain stand-in SDK).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }

    /**
     * Point-sized bounds here; Mapbox only recentres, keeping the zoom.
     */
    public static CameraUpdate newLatLng(LatLng point) {
        return new CameraUpdate(new LatLngBounds(point.getLatitude(), point.getLongitude(), point.getLatitude(), point.getLongitude()), 0);
    }
}
