package com.talbemex.dms.imported.camerasettings;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.support.annotation.NonNull;

/**
 * Class that represents a resolution in pixels.
 * It implements comparable so we can sort it in a collection.
 */
@SuppressLint("ParcelCreator")
public class ResolutionPoints extends Point implements Comparable<Point> {

    /**
     * Create a resolution point based on the resolution width and height
     *
     * @param x width
     * @param y height
     */
    public ResolutionPoints(int x, int y) {
        super();
        this.set(x, y);
    }

    /**
     * Resolutions are ordered by pixel area alone. 640x480 (307200) against 800x600 (480000) gives
     * a negative result, and 1200x400 against 800x600 gives 0 because both have 480000 pixels.
     */
    @Override
    public int compareTo(@NonNull Point t) {
        return (x * y) - (t.x * t.y);
    }
}
