// Stand-in for android-helpers' AnimationHelper (com.danimahardhika): show(view) fades the view in with the
// given interpolator and calls the callback at start and end.
package com.danimahardhika.android.helpers.animation;

import android.view.View;
import android.view.animation.Interpolator;

public class AnimationHelper {
    public static Show show(View view) {
        return new Show(view);
    }

    public interface Callback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public static class Show {
        private final View view;
        private Interpolator interpolator;
        private Callback callback;

        Show(View view) {
            this.view = view;
        }

        public Show interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Show callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setInterpolator(interpolator)
                    .withStartAction(callback::onAnimationStart)
                    .withEndAction(callback::onAnimationEnd)
                    .start();
        }
    }
}
