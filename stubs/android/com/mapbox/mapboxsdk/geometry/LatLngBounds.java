// Stand-in for the Mapbox maps SDK's LatLngBounds (plain stand-in SDK): the box around the points
// included in its Builder.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {

    private final double latNorth;
    private final double latSouth;
    private final double lonEast;
    private final double lonWest;

    public LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public static class Builder {

        private double north = -90, south = 90, east = -180, west = 180;

        public Builder include(LatLng point) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            east = Math.max(east, point.getLongitude());
            west = Math.min(west, point.getLongitude());
            return this;
        }

        public LatLngBounds build() {
            // Throws only when no point was included, so one point builds a zero-size box, whereas
            // the library throws for fewer than two points.
            if (north < south) {
                throw new IllegalStateException("no point was included");
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
