/*
 * Draws a yellow targeting frame as four L-shaped corner marks around a square centred in the
 * view, and lets callers shift the whole view by a fraction of its size. A changed layout records
 * twice the laid-out size and rebuilds the path, and setCenterOffset stores new offsets and
 * rebuilds it too. onDraw only clears the canvas and strokes the cached path with the cached
 * paint, so drawReticule must run before any new geometry or offset shows.
 */
package com.valsator.supplier.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ESVCrosshair extends View {
    private static final String TAG = "DESVCrosshair";
    private static final int PADDING_FACTOR = 4;
    private static final int STROKE_WIDTH = 2;
    private static final float LINE_FACTOR = 20.0f;

    private int mParentWidth;
    private int mParentHeight;
    private float mHOffset = 0.0f;
    private float mVOffset = 0.0f;
    private Path mReticulePath = new Path();
    private Paint mPaint = new Paint();


    public ESVCrosshair(Context context) {
        super(context);
    }

    public ESVCrosshair(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            int w = r - l;
            int h = b - t;

            // A zero extent falls back to the top or right coordinate itself.
            h = (h != 0) ? h : t;
            w = (w != 0) ? w : r;

            // Doubling here, halved again in drawReticule, makes an offset of 1 move the view one
            // full width; for example, w=1080 and hOffset=0.5 give a 540 px shift.
            mParentWidth = w * 2;
            mParentHeight = h * 2;
            drawReticule();
        }
    }

    /**
     * Offsets are fractions of the view size and take effect at once through drawReticule; before
     * the first changed layout mParentWidth is 0, so no shift happens.
     */
    public void setCenterOffset(final float hOffset, final float vOffset) {
        mHOffset = hOffset;
        mVOffset = vOffset;
        drawReticule();
    }

    private void drawReticule() {
        // Converts 2 dp to pixels, rounded to nearest: at density 3 this gives 6.5, which
        // truncates to 6.
        int strokeWidth = (int) (getContext().getResources().getDisplayMetrics().density * STROKE_WIDTH + 0.5f);
        mPaint.setARGB(0xFF, 0xCC, 0xCC, 0xCC);
        // setColor replaces the ARGB value set just above, so the stroke is opaque yellow.
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        int w = getWidth();
        int h = getHeight();

        // half side of the square frame: a quarter of the height
        int mwH = h >> 2;

        int cX = w >> 1;
        int cY = h >> 1;

        // mDim is the shorter side, and each corner mark is a twentieth of it; a 1080x1920 view
        // gives mMark 54.
        int mDim = (w > h) ? h : w;
        int mLen = mDim / PADDING_FACTOR;
        float mMark = mDim / LINE_FACTOR;

        Log.i(TAG, "RET: w: " + w + ", h: " + h + ", cX: " + cX + ", cY: " + cY);

        // At 1080x1920, cX is 540, cY is 960 and mwH is 480, so the corners sit at (60,480),
        // (1020,480), (1020,1440) and (60,1440). Each corner is two strokes from the same point,
        // one vertical and one horizontal, both pointing into the square.
        mReticulePath = new Path();
        mReticulePath.moveTo(cX - mwH, cY - mwH);
        mReticulePath.lineTo(cX - mwH, cY - mwH + mMark);
        mReticulePath.moveTo(cX - mwH, cY - mwH);
        mReticulePath.lineTo(cX - mwH + mMark, cY - mwH);

        mReticulePath.moveTo(cX + mwH, cY - mwH);
        mReticulePath.lineTo(cX + mwH, cY - mwH + mMark);
        mReticulePath.moveTo(cX + mwH, cY - mwH);
        mReticulePath.lineTo(cX + mwH - mMark, cY - mwH);


        mReticulePath.moveTo(cX + mwH, cY + mwH);
        mReticulePath.lineTo(cX + mwH, cY + mwH - mMark);
        mReticulePath.moveTo(cX + mwH, cY + mwH);
        mReticulePath.lineTo(cX + mwH - mMark, cY + mwH);

        mReticulePath.moveTo(cX - mwH, cY + mwH);
        mReticulePath.lineTo(cX - mwH, cY + mwH - mMark);
        mReticulePath.moveTo(cX - mwH, cY + mwH);
        mReticulePath.lineTo(cX - mwH + mMark, cY + mwH);

        // The shift is taken from the laid-out position, so repeated calls with the same offset
        // leave the view in place.
        float xOffset = this.getLeft();
        float yOffset = this.getTop();
        setX(xOffset + (mParentWidth * mHOffset / 2.f));
        setY(yOffset + (mParentHeight * mVOffset / 2.f));
        // Schedules onDraw so the rebuilt path is stroked.
        invalidate();
    }

    /**
     * The counter is static, so it counts draws across every instance.
     */
    private static int num = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        num++;
        Log.i("Crosshair onDraw(): ","Call--> "+num);
        super.onDraw(canvas);

        // Wipes the canvas to fully transparent before stroking, so only the corner marks show.
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.drawPath(mReticulePath, mPaint);
    }
}
