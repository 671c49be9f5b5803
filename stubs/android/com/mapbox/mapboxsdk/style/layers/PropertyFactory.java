// Stand-in for the Mapbox maps SDK's PropertyFactory (plain stand-in SDK): the icon properties a
// symbol layer is drawn with.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyFactory {

    public static PropertyValue<String> iconImage(String image) {
        return new PropertyValue<>("icon-image", image);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(boolean allow) {
        return new PropertyValue<>("icon-allow-overlap", allow);
    }

    public static PropertyValue<Float> iconSize(float size) {
        return new PropertyValue<>("icon-size", size);
    }
}
