// Stand-in for FancyCoverFlow (not served): a Gallery that scales, rotates and desaturates its
// children by their distance from its centre.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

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

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t);
        int width = child.getWidth();
        int height = child.getHeight();
        float offset = child.getLeft() + width / 2f - getWidth() / 2f;
        float reach = Math.max(1, Math.min(actionDistance, width));
        float effect = Math.max(-1f, Math.min(1f, offset / reach));
        float amount = Math.abs(effect);

        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-effect * maxRotation);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-width / 2f, -height / 2f);
            matrix.postTranslate(width / 2f, height / 2f);
        }
        float scale = 1f - (1f - unselectedScale) * amount;
        matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);

        if (unselectedSaturation != 1f) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(1f - (1f - unselectedSaturation) * amount);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            child.setLayerType(LAYER_TYPE_HARDWARE, paint);
        }
        return true;
    }
}
