// Stand-in for the Mapbox maps SDK's Style (plain stand-in SDK): keeps the sources, images and
// layers added to it and redraws its map when they change. No style is fetched from its URL.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final Map<String, Source> sources = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Runnable repaint;

    Style(Runnable repaint) {
        this.repaint = repaint;
    }

    /**
     * A source whose id was already added replaces the old one here, where the SDK throws instead.
     */
    public void addSource(Source source) {
        sources.put(source.getId(), source);
        repaint.run();
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
        repaint.run();
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    /**
     * A second layer with the same id is added as well, where the SDK throws; getLayer then finds
     * the first one.
     */
    public void addLayer(Layer layer) {
        layer.setOnChange(repaint);
        layers.add(layer);
        repaint.run();
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public static class Builder {

        private String url;

        public Builder fromUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
