/*
 * Lets TextView lay the text out as if it were horizontal, in the swapped space. It then rotates
 * the canvas when drawing, so the result fits a tall, narrow box.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text reads from bottom to top (an axis title): it measures with width and
 * height swapped and draws its text turned by -90 degrees.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // Moving the origin to the bottom left before rotating by -90 makes the text's x axis run
        // upwards from the bottom.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        // Padding is applied in the rotated frame: the left padding is measured up from the
        // bottom, and the top padding in from the left edge.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
