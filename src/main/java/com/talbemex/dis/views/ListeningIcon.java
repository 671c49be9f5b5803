/*
 * Makes one microphone view of the visualizer overlay pulse while audio detection listens. The
 * constructor looks the view up once by id, and startAnimation runs an endless fade on it.
 */
package com.talbemex.dis.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Animates the microphone view of the visualizer overlay while audio detection listens: the view
 * found by its id in the overlay pulses.
 */
public class ListeningIcon {

    /**
     * Length of one fade in milliseconds; with REVERSE repeats, fading out and back takes 1200 ms.
     */
    private static final long PULSE_DURATION = 600;

    private final View mIcon;

    public ListeningIcon(Context context, View overlayRoot, AttributeSet attrs, int viewId) {
        // Null when the overlay has no view with this id; startAnimation then does nothing.
        mIcon = overlayRoot.findViewById(viewId);
    }

    public void startAnimation() {
        if (mIcon == null) {
            return;
        }
        // Fades from fully opaque to 30% opacity and back, over and over, for as long as the view
        // keeps this animation.
        Animation pulse = new AlphaAnimation(1.0f, 0.3f);
        pulse.setDuration(PULSE_DURATION);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        mIcon.startAnimation(pulse);
    }
}
