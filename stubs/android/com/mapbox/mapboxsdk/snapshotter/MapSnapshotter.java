// Stand-in for the Mapbox maps SDK's MapSnapshotter (plain stand-in SDK): the app only declares a
// field of it.
package com.mapbox.mapboxsdk.snapshotter;

public class MapSnapshotter {
}
