// Stand-in for the Mapbox maps SDK's OnMapReadyCallback (plain stand-in SDK).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
