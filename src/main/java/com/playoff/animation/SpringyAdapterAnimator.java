/*
 * Gives list rows a spring entrance. onSpringItemCreate pushes a new row view down by half the
 * screen height, and onSpringItemBind runs a Rebound spring that brings it back to zero. The
 * create call must come first, and a view whose offset is already zero is left alone on later
 * binds.
 */
package com.playoff.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * New rows start below their place and spring up into it.
 */
public class SpringyAdapterAnimator {

    private final RecyclerView recyclerView;
    /**
     * One spring system drives every spring this animator creates.
     */
    private final SpringSystem springSystem = SpringSystem.create();
    /**
     * Rebound's default tension and friction until addConfig replaces them; a change affects only
     * springs created afterwards.
     */
    private SpringConfig config = SpringConfig.defaultConfig;
    private SpringyAdapterAnimationType type = SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM;

    public SpringyAdapterAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSpringAnimationType(SpringyAdapterAnimationType type) {
        this.type = type;
    }

    public void addConfig(int tension, int friction) {
        config = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
    }

    public void onSpringItemCreate(View item) {
        if (type == SpringyAdapterAnimationType.SLIDE_FROM_BOTTOM) {
            // On a 1920 px tall display the row starts 960 px below its place.
            item.setTranslationY(recyclerView.getResources().getDisplayMetrics().heightPixels / 2f);
        }
    }

    public void onSpringItemBind(final View item, int position) {
        // A zero offset means the view never got the create offset or has already settled, so it
        // is not animated again.
        if (item.getTranslationY() == 0) return;
        // The spring starts at the view's current offset, so the motion continues from where the
        // view is.
        Spring spring = springSystem.createSpring().setSpringConfig(config).setCurrentValue(item.getTranslationY());
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                item.setTranslationY((float) spring.getCurrentValue());
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Destroying the spring at rest removes it from the spring system once it has
                // finished.
                spring.destroy();
            }
        });
        // Setting the end value starts the motion toward the row's own place.
        spring.setEndValue(0);
    }
}
