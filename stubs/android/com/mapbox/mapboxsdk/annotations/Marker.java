// Stand-in for the Mapbox maps SDK's Marker (plain stand-in SDK): the app only declares fields of it.
package com.mapbox.mapboxsdk.annotations;

public class Marker {
}
