// Stand-in for the Mapbox maps SDK's GeoJsonSource (plain stand-in SDK): keeps its features.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.FeatureCollection;

public class GeoJsonSource extends Source {

    private final FeatureCollection features;

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        this.features = features;
    }

    public FeatureCollection getFeatures() {
        return features;
    }
}
