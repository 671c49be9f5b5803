/*
 * Draws a gray crosshair of four strokes around the view's center, with a gap in the middle, and
 * moves the view by an offset from its laid-out position. The offset comes either in pixels or as
 * a fraction of the parent height through DISReticleOffset, and onLayout recomputes the
 * fraction-based offset when the layout changes. drawReticule rebuilds the path, applies the
 * offset and requests a redraw; onDraw only strokes the stored path.
 */
package com.talbemex.dis.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.talbemex.dis.interfaces.DISReticleOffset;

public class DISReticuleDrawable extends View implements DISReticleOffset {

    private static final String TAG = "DISReticuleDrawable";
    private static final int PADDING_FACTOR = 12;
    private static final float LINE_FACTOR = 10;

    private static final int STROKE_WIDTH = 2;

    private Path mReticulePath;
    private Paint mPaint;
    private int mParentWidth;
    private int mParentHeight;

    private float mHOffset = 0.0f;
    private float mVOffset = 0.0f;

    private float mVerticalPercentage = 0.0f;

    public DISReticuleDrawable(Context context, AttributeSet attr) {
        super(context, attr);
        mReticulePath = new Path();
        mPaint = new Paint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed){
            // Halving then doubling drops an odd pixel: a width of 101 gives w = 50 and
            // mParentWidth = 100.
            int w = (right - left)/2;
            int h = (bottom - top)/2;

            // In case the layout not populated
            if (h == 0) {
                h = top;
            }
            // In case the layout not populated
            if (w == 0) {
                w = right;
            }

            mParentWidth = w*2;
            mParentHeight = h*2;

            // A zero percentage leaves mVOffset as the pixel setter left it.
            if (mVerticalPercentage != 0.0f) {
                mVOffset = ((float) mParentHeight * mVerticalPercentage);
            }

            drawReticule();
        }
    }

    /**
     * Takes offsets in pixels. mVerticalPercentage is not cleared, so if one was set earlier, the
     * next layout change replaces vOffset with the percentage value.
     */
    public void setCenterOffset(float hOffset, float vOffset) {
        //update center
        mHOffset = hOffset;
        mVOffset = vOffset;

        drawReticule();
    }

    public void setCenterOffset(int percentage) {
        mVerticalPercentage = (float) percentage / 100f;
        mHOffset = 0.0f;
        // Example: 25 gives 0.25 and, with mParentHeight 800, a 200-pixel downward shift. Called
        // before layout, mParentHeight is 0 and the shift stays 0 until onLayout recomputes it.
        mVOffset = ((float) mParentHeight * mVerticalPercentage);
        drawReticule();
    }

    private void drawReticule() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts 2 dp to pixels with rounding: at density 2.625, 5.25 + 0.5 truncates to 5.
        int stroke_pixels = (int) (STROKE_WIDTH * metrics.density + 0.5f);

        mPaint.setARGB(255, 204, 204, 204);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke_pixels);

        int w = getWidth();
        int h = getHeight();

        int cX = w >> 1;
        int cY = h >> 1;

        // the smaller of the two dimensions drives the reticule size
        int minSide;

        if (w > h) {
            minSide = h;
        } else {
            minSide = w;
        }

        // Example: a 1080 x 1920 view gives minSide 1080, a gap pF of 90 and an arm length lF of
        // 108, so each arm runs from 90 to 198 pixels from the center.
        int pF = minSide / PADDING_FACTOR;
        float lF = minSide / LINE_FACTOR;

        Log.d(TAG, "RET: w: " + w + ", h: " + h + ", cX: " + cX + ", cY: " + cY);

        //"Erase" path
        mReticulePath = null;
        mReticulePath = new Path();


        // Each moveTo/lineTo pair draws one arm: up, down, left, then right.
        mReticulePath.moveTo(cX, cY - pF);
        mReticulePath.lineTo(cX, cY - pF - lF);

        mReticulePath.moveTo(cX, cY + pF);
        mReticulePath.lineTo(cX, cY + pF + lF);

        mReticulePath.moveTo(cX - pF, cY);
        mReticulePath.lineTo(cX - pF - lF, cY);

        mReticulePath.moveTo(cX + pF, cY);
        mReticulePath.lineTo(cX + pF + lF, cY);

        // The move is taken from the laid-out position, so a layout change or a repeated setter
        // call leaves the view at the same offsets.
        float x = this.getLeft();
        float y = this.getTop();
        setX(x + mHOffset);
        setY(y + mVOffset);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.OVERLAY);
        canvas.drawPath(mReticulePath, mPaint);
    }

}
