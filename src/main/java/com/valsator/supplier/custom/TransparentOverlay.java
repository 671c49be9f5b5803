/*
 * Dims the whole view with 40% black and cuts a fully clear square out of its centre, with a
 * half-side of a quarter of the height. This matches the size of the frame the crosshair draws.
 */
package com.valsator.supplier.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class TransparentOverlay extends View {

Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

public TransparentOverlay(Context context, AttributeSet attrs) {
	super(context, attrs);
	if (Build.VERSION.SDK_INT >= 11)
    {
        // A software layer gives this view its own buffer, so the CLEAR rectangle erases only its
        // dim fill and leaves what lies beneath visible.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
    }
}
private static int num = 0;
@Override
public void onDraw(Canvas canvas) {
	num++;
	Log.i("Transparent onDraw(): ","Call--> "+num);
	super.onDraw(canvas);
	paint.setColor(Color.BLACK);
	paint.setStyle(Paint.Style.FILL);
	paint.setAlpha(102); // 40% opaque
	canvas.drawPaint(paint);

	int w = getWidth();
    int h = getHeight();

    int mDim = h >> 2;

    int cX = w >> 1;
    int cY = h >> 1;

	// Make this portion transparent
	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	// At 1080x1920, mDim is 480, so the clear square is (60,480) to (1020,1440).
	Rect rect =new Rect(cX-mDim,cY-mDim,cX+mDim,cY+mDim);
	canvas.drawRect(rect, paint);
	// Resets the mode so the next dim fill on the reused paint draws normally.
	paint.setXfermode(null);
}
}
