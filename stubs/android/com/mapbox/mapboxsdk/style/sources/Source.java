// Stand-in for the Mapbox maps SDK's Source (plain stand-in SDK): data that layers draw.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
