// Stand-in for the sliding menu library's SlidingNavigation (not served): holds the menu behind
// the content; a drag from the menu's edge opens it, a drag back or a tap on the content closes it.
package com.mobeedev.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingNavigation extends FrameLayout {

    private final boolean left;
    private final float distance;
    private final float scale;
    private final float elevation;
    private final float yTranslation;
    private final boolean contentClickableWhenOpened;
    private final float edge;
    private final int touchSlop;
    private View menu;
    private View content;
    private float progress;
    private float downX;
    private float downY;
    private float downProgress;
    private boolean dragging;

    SlidingNavigation(Context context, boolean left, float distance, float scale, float elevation,
                      float yTranslation, boolean contentClickableWhenOpened) {
        super(context);
        this.left = left;
        this.distance = distance;
        this.scale = scale;
        this.elevation = elevation;
        this.yTranslation = yTranslation;
        this.contentClickableWhenOpened = contentClickableWhenOpened;
        this.edge = 24 * context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setViews(View menu, View content) {
        this.menu = menu;
        this.content = content;
        addView(menu);
        addView(content);
    }

    /** 0 is closed, 1 is open; the content moves, shrinks and rises in between. */
    void setProgress(float value) {
        progress = Math.max(0f, Math.min(1f, value));
        content.setTranslationX((left ? 1 : -1) * distance * progress);
        content.setTranslationY(yTranslation * progress);
        float s = 1f - (1f - scale) * progress;
        content.setScaleX(s);
        content.setScaleY(s);
        content.setElevation(elevation * progress);
        menu.setVisibility(progress > 0f ? VISIBLE : INVISIBLE);
    }

    private void settle(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean onContent(float x) {
        float contentEdge = left ? distance * progress : getWidth() - distance * progress;
        return left ? x >= contentEdge : x <= contentEdge;
    }

    /** A drag opens the menu only from its edge, and closes it from anywhere. */
    private boolean canDrag() {
        return downProgress > 0f || (left ? downX <= edge : downX >= getWidth() - edge);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downProgress = progress;
                dragging = false;
                // With the menu open, the content takes no touches of its own.
                return progress > 0f && onContent(downX) && !contentClickableWhenOpened;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (canDrag() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && canDrag() && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setProgress(downProgress + (left ? dx : -dx) / distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle(progress > 0.5f ? 1f : 0f);
                } else if (progress > 0f && onContent(event.getX())) {
                    settle(0f);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(progress > 0.5f ? 1f : 0f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
