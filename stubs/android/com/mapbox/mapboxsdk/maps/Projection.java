// Stand-in for the Mapbox maps SDK's Projection (plain stand-in SDK): maps the camera's area,
// inside its padding, linearly onto the map view.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class Projection {

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /**
     * Latitude maps linearly to y rather than through Web Mercator as in the SDK, so points away
     * from the camera's middle land elsewhere than the SDK would draw them.
     */
    public PointF toScreenLocation(LatLng latLng) {
        double[] area = area();
        float pad = map.getCameraPadding();
        float x = pad + (float) ((latLng.getLongitude() - area[3]) / (area[2] - area[3])) * (map.getWidth() - 2 * pad);
        float y = pad + (float) ((area[0] - latLng.getLatitude()) / (area[0] - area[1])) * (map.getHeight() - 2 * pad);
        return new PointF(x, y);
    }

    LatLng fromScreenLocation(PointF point) {
        double[] area = area();
        float pad = map.getCameraPadding();
        double lon = area[3] + (point.x - pad) / Math.max(1f, map.getWidth() - 2 * pad) * (area[2] - area[3]);
        double lat = area[0] - (point.y - pad) / Math.max(1f, map.getHeight() - 2 * pad) * (area[0] - area[1]);
        return new LatLng(lat, lon);
    }

    /** North, south, east and west of the camera, widened where it shows a single point. */
    private double[] area() {
        LatLngBounds b = map.getCameraBounds();
        double latGrow = b.getLatNorth() - b.getLatSouth() < 1e-4 ? 0.01 : 0;
        double lonGrow = b.getLonEast() - b.getLonWest() < 1e-4 ? 0.01 : 0;
        return new double[]{b.getLatNorth() + latGrow, b.getLatSouth() - latGrow,
                b.getLonEast() + lonGrow, b.getLonWest() - lonGrow};
    }
}
