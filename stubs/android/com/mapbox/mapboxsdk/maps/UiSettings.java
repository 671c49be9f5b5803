// Stand-in for the Mapbox maps SDK's UiSettings (plain stand-in SDK): the stand-in map never
// rotates, so the setting changes nothing.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
