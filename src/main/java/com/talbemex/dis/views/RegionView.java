/*
 * Draws a yellow rectangle outline over the camera preview to mark the image detection region.
 * setRegion stores the region as fractions of the view, and onDraw scales them to the view's
 * current pixel size on every draw.
 */
package com.talbemex.dis.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Outlines the image detection region over the camera preview. The region is given as fractions
 * (0..1) of the preview, the same rectangle the video reader takes; until one is set the whole
 * preview is the region.
 */
public class RegionView extends View {

    private static final int STROKE_WIDTH = 3;

    /**
     * Region as fractions of the view's width and height; it starts as the whole view.
     */
    private final RectF mRegion = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final RectF mDrawRect = new RectF();
    private final Paint mPaint = new Paint();

    public RegionView(Context context) {
        this(context, null);
    }

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
    }

    public void setRegion(RectF roi) {
        // Copies roi's values, so later changes to the caller's RectF do not move the outline;
        // invalidate schedules the redraw.
        mRegion.set(roi);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Insets each edge by half the stroke so the whole 3-pixel line stays inside the region;
        // for example, left 0.1 of a 1000-pixel-wide view is drawn at 101.5.
        float half = STROKE_WIDTH / 2.0f;
        mDrawRect.set(mRegion.left * w + half, mRegion.top * h + half,
                mRegion.right * w - half, mRegion.bottom * h - half);
        canvas.drawRect(mDrawRect, mPaint);
    }
}
