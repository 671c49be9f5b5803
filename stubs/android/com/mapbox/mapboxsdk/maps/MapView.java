// Stand-in for the Mapbox maps SDK's MapView (its renderer is native code that can't run here):
// hands getMapAsync its MapboxMap at once, draws the map's lines and symbol icons on a plain
// background, and passes taps to the map's click listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap map = new MapboxMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE4, 0xEC, 0xF0));
    }

    /**
     * Calls back before returning, even before onCreate, whereas the Mapbox SDK holds the callback
     * until the map has been initialized.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    // Nothing is loaded or rendered in the background, so the lifecycle needs no work but this.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only marks the view destroyed; the SDK also releases its renderer and native map here.
     */
    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            List<LatLng> points = line.getPoints();
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth() * getResources().getDisplayMetrics().density);
            for (int i = 1; i < points.size(); i++) {
                PointF a = projection.toScreenLocation(points.get(i - 1));
                PointF b = projection.toScreenLocation(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        Style style = map.getStyle();
        if (style == null) {
            return;
        }
        for (Layer layer : style.getLayers()) {
            Source source = layer instanceof SymbolLayer ? style.getSource(((SymbolLayer) layer).getSourceId()) : null;
            Bitmap icon = style.getImage((String) layer.getProperty("icon-image"));
            float size = map.iconSize(layer);
            if (!(source instanceof GeoJsonSource) || icon == null || size <= 0) {
                continue;
            }
            float halfW = icon.getWidth() * size / 2, halfH = icon.getHeight() * size / 2;
            for (Feature feature : ((GeoJsonSource) source).getFeatures().features()) {
                PointF at = map.screenLocation(feature);
                if (at != null) {
                    canvas.drawBitmap(icon, null, new RectF(at.x - halfW, at.y - halfH, at.x + halfW, at.y + halfH), paint);
                }
            }
        }
    }

    /**
     * Only a tap that moves less than the touch slop reaches the map; unlike the SDK, drags and
     * pinches neither pan nor zoom the camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.onTap(new PointF(event.getX(), event.getY()));
        }
        return true;
    }
}
