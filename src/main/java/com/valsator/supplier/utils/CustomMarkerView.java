package com.valsator.supplier.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.valsator.supplier.R;

import java.text.DecimalFormat;

/**
 * The marker a line chart shows at a highlighted point: the point's value, drawn below the point
 * when it lies above the middle of the left axis (mid) and above it otherwise, so that it stays
 * inside the chart.
 */
public class CustomMarkerView extends MarkerView {

    private static final float GAP = 10f;

    private TextView tvContent;
    private float mid;
    private DecimalFormat format = new DecimalFormat("#.##");

    public CustomMarkerView(Context context, int layoutResource, float mid) {
        super(context, layoutResource);
        this.mid = mid;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(format.format(e.getY()));
        if (e.getY() > mid) {
            setOffset(-(getWidth() / 2f), GAP);
        } else {
            setOffset(-(getWidth() / 2f), -getHeight() - GAP);
        }
        super.refreshContent(e, highlight);
    }
}
