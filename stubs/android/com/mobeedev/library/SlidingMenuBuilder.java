// Stand-in for the sliding menu library's SlidingMenuBuilder (not served): collects the settings
// and puts the activity's content into a SlidingNavigation with the menu layout beside it.
package com.mobeedev.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobeedev.library.gravity.SlideGravity;

public class SlidingMenuBuilder {

    private final Activity activity;
    private boolean menuOpened;
    private int menuLayout;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickableWhenMenuOpened = true;
    private int dragDistance = 180;
    private float rootViewScale = 1f;
    private float rootViewElevation;
    private float rootViewYTranslation;

    public SlidingMenuBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingMenuBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    public SlidingMenuBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    public SlidingMenuBuilder withGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingMenuBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        contentClickableWhenMenuOpened = clickable;
        return this;
    }

    /** Horizontal translation of the content when the menu is open, in dp. */
    public SlidingMenuBuilder withDragDistance(int dp) {
        dragDistance = dp;
        return this;
    }

    public SlidingMenuBuilder withRootViewScale(float scale) {
        rootViewScale = scale;
        return this;
    }

    /** Elevation of the content when the menu is open, in dp. */
    public SlidingMenuBuilder withRootViewElevation(int dp) {
        rootViewElevation = dp;
        return this;
    }

    /** Vertical translation of the content when the menu is open, in dp. */
    public SlidingMenuBuilder withRootViewYTranslation(int dp) {
        rootViewYTranslation = dp;
        return this;
    }

    /** Moves the activity's content view into a SlidingNavigation that also holds the menu. */
    public SlidingNavigation inject() {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        float density = activity.getResources().getDisplayMetrics().density;
        SlidingNavigation navigation = new SlidingNavigation(activity, gravity == SlideGravity.LEFT,
                dragDistance * density, rootViewScale, rootViewElevation * density,
                rootViewYTranslation * density, contentClickableWhenMenuOpened);
        View menu = LayoutInflater.from(activity).inflate(menuLayout, navigation, false);
        navigation.setViews(menu, content);
        contentParent.addView(navigation, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        navigation.setProgress(menuOpened ? 1f : 0f);
        return navigation;
    }
}
