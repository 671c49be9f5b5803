// Stand-in for MPAndroidChart's LineChart (not served): keeps its data and draws plain lines with
// their axes, labels and the marker at each highlight. It takes no touch gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float pad;
    private LineData data;
    private MarkerView marker;
    private Highlight[] highlights;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pad = 24 * density;
        paint.setTextSize(10 * density);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data and the highlights, leaving the chart empty. */
    public void clear() {
        data = null;
        highlights = null;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void highlightValues(Highlight[] highlights) {
        this.highlights = highlights;
        invalidate();
    }

    /** Takes the axes' ranges from the data again. */
    public void notifyDataSetChanged() {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX > maxX) {
            minX = maxX = minY = maxY = 0;
        }
        xAxis.calculate(minX, maxX);
        // The vertical range is exactly the data's, without the space the library's YAxis adds
        // above and below the data by default.
        axisLeft.calculate(minY, maxY);
        axisRight.calculate(minY, maxY);
        invalidate();
    }

    // This chart takes no touch gestures, so these settings change nothing.
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMinimum(float minimum) {
    }

    private float toX(float x) {
        float span = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return pad + (span == 0 ? 0.5f : (x - xAxis.getAxisMinimum()) / span) * (getWidth() - 2 * pad);
    }

    private float toY(float y) {
        float span = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return getHeight() - pad - (span == 0 ? 0.5f : (y - axisLeft.getAxisMinimum()) / span) * (getHeight() - 2 * pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad;
        float xLine = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
        drawAxis(canvas, xAxis, left, xLine, right, xLine, true);
        drawAxis(canvas, axisLeft, left, bottom, left, top, false);
        drawAxis(canvas, axisRight, right, bottom, right, top, false);
        // With no data only the axes are drawn here, whereas MPAndroidChart's chart draws its
        // no-data text instead of any axes.
        if (data == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(toX(e.getX()), toY(e.getY()));
                } else {
                    path.lineTo(toX(e.getX()), toY(e.getY()));
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        if (marker == null || highlights == null || !data.isHighlightEnabled()) {
            return;
        }
        for (Highlight h : highlights) {
            marker.refreshContent(findEntry(h), h);
            marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            canvas.save();
            // Centres the marker above the point, while the library's MarkerView puts its top-left
            // corner on the point unless an offset is set.
            canvas.translate(toX(h.getX()) - marker.getWidth() / 2f, toY(h.getY()) - marker.getHeight());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private Entry findEntry(Highlight h) {
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return new Entry(h.getX(), h.getY());
    }

    /** Draws an axis line with its grid lines and labels at labelCount intervals. */
    private void drawAxis(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth());
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x0, y0, x1, y1, paint);
        }
        int count = axis.getLabelCount();
        for (int i = 0; i <= count; i++) {
            float value = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / count;
            float x = horizontal ? toX(value) : x0;
            float y = horizontal ? y0 : toY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(1f);
                canvas.drawLine(horizontal ? x : pad, horizontal ? pad : y,
                        horizontal ? x : getWidth() - pad, horizontal ? getHeight() - pad : y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                String label = String.valueOf(Math.round(value * 100) / 100f);
                paint.setTextAlign(horizontal ? Paint.Align.CENTER : (x0 == pad ? Paint.Align.RIGHT : Paint.Align.LEFT));
                float offset = x0 == pad ? -4 : 4;
                canvas.drawText(label, horizontal ? x : x + offset, horizontal ? y + paint.getTextSize() + 4 : y, paint);
            }
        }
    }
}
