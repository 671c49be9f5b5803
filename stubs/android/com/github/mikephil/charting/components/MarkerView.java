// Stand-in for MPAndroidChart's MarkerView (not served): a layout the chart draws above each
// highlighted entry, after refreshContent has filled it for that entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    /** Called before the marker is drawn for an entry; subclasses fill their views here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
