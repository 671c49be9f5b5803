// Stand-in for Mapbox gestures' AndroidGesturesManager (plain stand-in SDK): holds the map's
// gesture detectors.
package com.mapbox.android.gestures;

public class AndroidGesturesManager {

    private final MoveGestureDetector moveGestureDetector = new MoveGestureDetector();

    public MoveGestureDetector getMoveGestureDetector() {
        return moveGestureDetector;
    }
}
