// Stand-in for the Mapbox maps SDK's Layer (plain stand-in SDK): a style layer with its
// properties; the map redraws when they change.
package com.mapbox.mapboxsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final Map<String, Object> properties = new HashMap<>();
    private Runnable onChange;

    protected Layer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
        if (onChange != null) {
            onChange.run();
        }
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** Set by the style that holds this layer, to redraw its map. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
