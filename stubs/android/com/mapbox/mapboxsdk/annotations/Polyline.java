// Stand-in for the Mapbox maps SDK's Polyline (plain stand-in SDK): a line kept by a MapboxMap,
// which redraws when it changes.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final MapboxMap map;
    private List<LatLng> points;
    private int color;
    private final float width;

    public Polyline(MapboxMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    /** The line's own list: a change to it changes the line. */
    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.triggerRepaint();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        map.triggerRepaint();
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        map.removePolyline(this);
    }
}
