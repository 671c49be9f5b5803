// Stand-in for MPAndroidChart's LineDataSet (not served): the entries of one line, with its colour
// and width. The chart draws plain lines, so circles, icons and highlight lines are never drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    /**
     * Plain blue here, whereas the library's default is a light blue.
     */
    private int color = Color.BLUE;
    /**
     * The library's default width is 2.5.
     */
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped, while the library keeps it for the legend.
        this.entries = entries;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean draw) {
    }

    public void setDrawCircleHole(boolean draw) {
    }

    public void setDrawIcons(boolean draw) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean draw) {
    }

    public void setDrawVerticalHighlightIndicator(boolean draw) {
    }

    public void setDrawHighlightIndicators(boolean draw) {
    }
}
