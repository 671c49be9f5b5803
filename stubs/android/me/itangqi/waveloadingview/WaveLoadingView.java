// Stand-in for WaveLoadingView (no registry serves it to this build): a round gauge filled from
// the bottom to the progress it is given, with a wavy surface and a border.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    private int progress;
    private int amplitudeRatio;
    private float borderWidth;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.BLUE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
    }

    /** Progress from 0 to 100. */
    public void setProgressValue(int value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Wave height in thousandths of the view's height. */
    public void setAmplitudeRatio(int ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    /**
     * The wave is drawn still on each repaint, while the library's view keeps it moving sideways
     * on its own.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f - borderWidth / 2f;
        if (radius <= 0) {
            return;
        }
        float level = h - h * progress / 100f;
        float amplitude = h * amplitudeRatio / 1000f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
        }
        path.lineTo(w, h);
        path.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.drawPath(path, wavePaint);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawCircle(w / 2f, h / 2f, radius, borderPaint);
        }
    }
}
