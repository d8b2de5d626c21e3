/*
 * Each dot gets its own endlessly repeating alpha animator, started with an offset so the dots
 * fade in turn. Each animator cancels itself when its dot leaves the window.
 */
package com.dorriDor.chat.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pulses the given dots one after the other, each over the given period, until the dots leave
 * the window.
 */
public class TypingIndicator {

    private final ArrayList<ImageView> dots;
    private final int period;

    public TypingIndicator(ArrayList<ImageView> dots, int period) {
        this.dots = dots;
        this.period = period;
    }

    public void animate() {
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            final ObjectAnimator pulse = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0.2f);
            // Half the period fades the dot down and REVERSE brings it back up, so one full pulse
            // takes one period.
            pulse.setDuration(period / 2);
            // Stagger example: a period of 900 ms with 3 dots gives delays of 0, 300 and 600 ms
            // (integer division). With an empty list the loop never runs, so there is no division
            // by zero.
            pulse.setStartDelay(i * period / dots.size());
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            dot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Cancelling stops the endless animator once its dot is off screen. Removing
                    // the listener keeps it from firing again if the view is later detached once
                    // more.
                    pulse.cancel();
                    v.removeOnAttachStateChangeListener(this);
                }
            });
            pulse.start();
        }
    }
}
