/*
 * A View that paints the bitmap last passed to draw at its top-left corner, and nothing of its own
 * before that.
 */
package com.talbemex.dms.helpers.audiohelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class VisualizationView extends View {
    Bitmap bitmap = null;

    public VisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * invalidate makes onDraw run again on a later frame; call this on the UI thread.
     */
    public void draw(Bitmap bm) {
        this.bitmap = bm;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
        }
        super.onDraw(canvas);
    }
}
