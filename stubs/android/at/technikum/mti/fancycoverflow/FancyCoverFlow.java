// Stand-in for FancyCoverFlow (not served): a Gallery that scales, rotates and desaturates its
// children by their distance from its centre.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Unlike the library, this stub offers no unselected-alpha or reflection settings; only
 * saturation, scale, rotation, scale-down gravity and action distance change how children are
 * drawn.
 */
public class FancyCoverFlow extends Gallery {

    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedSaturation(float saturation) {
        unselectedSaturation = saturation;
    }

    public void setUnselectedScale(float scale) {
        unselectedScale = scale;
    }

    public void setMaxRotation(int degrees) {
        maxRotation = degrees;
    }

    /** Where a shrunk child stays anchored: 0 top, 0.5 centre, 1 bottom. */
    public void setScaleDownGravity(float gravity) {
        scaleDownGravity = gravity;
    }

    /** Distance from the centre at which the full effect applies; at most a child's width. */
    public void setActionDistance(int distance) {
        actionDistance = distance;
    }

    /** Where the child is, from -1 (left) through 0 (centre) to 1 (right). */
    private float effect(View child) {
        float offset = child.getLeft() + child.getWidth() / 2f - getWidth() / 2f;
        float reach = Math.max(1, Math.min(actionDistance, child.getWidth()));
        return Math.max(-1f, Math.min(1f, offset / reach));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);
        int width = child.getWidth();
        int height = child.getHeight();
        float effect = effect(child);
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-effect * maxRotation);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-width / 2f, -height / 2f);
            matrix.postTranslate(width / 2f, height / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * Math.abs(effect);
        matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (unselectedSaturation == 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(1f - (1f - unselectedSaturation) * Math.abs(effect(child)));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        int saved = canvas.saveLayer(null, paint);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saved);
        return more;
    }
}
