/*
 * Keeps all placement in one Matrix, which is applied as the image matrix. mScale holds the zoom
 * relative to the fitted size, with 1 meaning fitted. fitImage rebuilds the matrix from scratch
 * whenever the drawable or the view size changes. Pinches and double taps go through zoomBy and
 * drags post translations; both end in keepInView, which snaps the image back inside the view.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable ImageView: the image is fitted into the view, a pinch zooms it (up to 4x), a drag
 * moves the zoomed image, and a double tap zooms in 2x at the tap or back out to the fit.
 */
public class TouchImageView extends ImageView {

    /**
     * The cap on mScale, which is relative to the fitted size and not to the image's pixel size.
     */
    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix;
    private float mScale = 1f;
    /**
     * The last pointer position, so each move translates by the distance travelled since the
     * previous event.
     */
    private float mLastX, mLastY;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        // MATRIX makes drawing follow the image matrix set here instead of a built-in scale type.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    fitImage();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
        // Does nothing while there is no drawable or no size yet; onSizeChanged and
        // setImageDrawable repeat it later.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from layout attributes before init has run,
        // which is why fitImage checks mMatrix for null.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag happens at the fitted size or during a pinch, because a pinch already
                // moves the image around its focus point.
                if (mScale > 1f && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepInView();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a finger that stays down, so the next
                // move doesn't jump by the distance between the fingers. For example, lifting
                // pointer 0 continues from pointer 1.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
        }
        // While zoomed the drag belongs to the image, not to a pager around it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        // Every event is consumed, so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The new scale is clamped to 1..4 and the factor is recomputed, so the matrix scales only
        // as far as the clamp allows. For example, at 3x a factor of 2 becomes 4/3.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = newScale / mScale;
        mScale = newScale;
        // Scaling around the focus keeps the point under the fingers, or under the tap, in place.
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
    }

    /** Scales the image to fit the view, centred, and resets the zoom. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // For example, a 1000x500 image in a 500x500 view gives a fit of 0.5: a 500x250 image
        // moved down by 125 to centre it.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.setScale(fit, fit);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2f, (getHeight() - d.getIntrinsicHeight() * fit) / 2f);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps its edges outside the view. */
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(r);
        // For example, an image 800 wide in a 500 view with its left edge at 40 moves by -40 to
        // close the gap. An image 400 wide is centred whatever its left edge is.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2f - r.left
                : r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2f - r.top
                : r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
