// Stand-in for Mapbox gestures' MoveGestureDetector (plain stand-in SDK): whether a drag moves the
// map. The stand-in map is never dragged, so the setting changes nothing.
package com.mapbox.android.gestures;

public class MoveGestureDetector {

    public void setEnabled(boolean enabled) {
    }
}
