/*
 * Extends the charting library's MarkerView: on each highlight it writes the entry's Y value into
 * a TextView from the given layout, formatted to at most two decimals.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.valsator.supplier.R;

import java.text.DecimalFormat;

/**
 * The marker a line chart shows at a highlighted point: the point's value. The chart places it
 * above the point; mid is the middle of the left axis the caller computes.
 */
public class CustomMarkerView extends MarkerView {

    private TextView tvContent;
    /**
     * "#.##" drops trailing zeros and rounds to two decimals, so 3.14159 shows as "3.14" and 2.0
     * as "2".
     */
    private DecimalFormat format = new DecimalFormat("#.##");

    public CustomMarkerView(Context context, int layoutResource, float mid) {
        super(context, layoutResource);
        // The layout passed in must contain a TextView with id tvContent.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the super call because super measures and lays out the marker, so
        // the new text determines its size.
        tvContent.setText(format.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
