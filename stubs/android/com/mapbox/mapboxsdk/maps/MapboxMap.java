// Stand-in for the Mapbox maps SDK's MapboxMap (plain stand-in SDK): keeps its style, polylines,
// camera and click listeners; its MapView draws them and hands it taps.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final AndroidGesturesManager gesturesManager = new AndroidGesturesManager();
    private final Projection projection = new Projection(this);
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final Runnable repaint = new Runnable() {
        @Override
        public void run() {
            triggerRepaint();
        }
    };
    private Style style;
    private LatLngBounds cameraBounds = new LatLngBounds(85, 180, -85, -180);
    private int cameraPadding;

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    MapboxMap(MapView view) {
        this.view = view;
    }

    /** Replaces the style, with its sources and layers, by an empty one and reports it loaded. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        // The builder and its URL are ignored, and the callback runs before setStyle returns,
        // whereas the SDK loads the style first and calls back later.
        style = new Style(repaint);
        triggerRepaint();
        callback.onStyleLoaded(style);
    }

    /** Null until a style is set. */
    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public AndroidGesturesManager getGesturesManager() {
        return gesturesManager;
    }

    public Projection getProjection() {
        return projection;
    }

    /**
     * The camera becomes just the update's bounds and padding; it has no zoom, tilt or bearing,
     * unlike the SDK's camera position.
     */
    public void moveCamera(CameraUpdate update) {
        cameraBounds = update.getBounds();
        cameraPadding = update.getPadding();
        triggerRepaint();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        triggerRepaint();
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        triggerRepaint();
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void triggerRepaint() {
        view.invalidate();
    }

    /** The features of shown symbol layers whose icon covers the given pixel. */
    public List<Feature> queryRenderedFeatures(PointF pixel) {
        // The SDK returns features of any rendered layer drawn at that exact pixel. Here only
        // symbol layers count, and each icon's hit box reaches at least 16 dp from its point on
        // every side.
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        float touch = 16 * view.getResources().getDisplayMetrics().density;
        for (Layer layer : style.getLayers()) {
            float size = iconSize(layer);
            Source source = layer instanceof SymbolLayer ? style.getSource(((SymbolLayer) layer).getSourceId()) : null;
            if (size <= 0 || !(source instanceof GeoJsonSource)) {
                continue;
            }
            Bitmap icon = style.getImage((String) layer.getProperty("icon-image"));
            float halfW = icon == null ? touch : Math.max(touch, icon.getWidth() * size / 2);
            float halfH = icon == null ? touch : Math.max(touch, icon.getHeight() * size / 2);
            for (Feature feature : ((GeoJsonSource) source).getFeatures().features()) {
                PointF at = screenLocation(feature);
                if (at != null && Math.abs(at.x - pixel.x) <= halfW && Math.abs(at.y - pixel.y) <= halfH) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    float iconSize(Layer layer) {
        Object size = layer.getProperty("icon-size");
        return size == null ? 1f : (Float) size;
    }

    PointF screenLocation(Feature feature) {
        if (!(feature.geometry() instanceof Point)) {
            return null;
        }
        Point point = (Point) feature.geometry();
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    void onTap(PointF pixel) {
        LatLng point = projection.fromScreenLocation(pixel);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    List<Polyline> getPolylines() {
        return polylines;
    }

    LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    int getCameraPadding() {
        return cameraPadding;
    }

    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }
}
