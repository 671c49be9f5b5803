// Stand-in for the Mapbox maps SDK's entry point (its renderer is native code that can't run on
// this host): keeps the access token; no tiles are ever fetched.
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {

    private static Mapbox instance;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(accessToken);
        }
        return instance;
    }
}
