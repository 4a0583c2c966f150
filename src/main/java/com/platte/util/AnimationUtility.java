/*
 * Animates a view's background from one colour to another.
 */
package com.platte.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUtility {

    public static void animateBackgroundColorChange(final View view, int fromColor, int toColor) {
        // ArgbEvaluator blends each colour channel separately; the animator runs for
        // ValueAnimator's default duration.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Called once per frame with the blended colour.
                view.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
