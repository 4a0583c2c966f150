/*
 * Ways SpringyAdapterAnimator can place a new row before it springs; only sliding up from below
 * exists.
 */
package com.playoff.animation;

public enum SpringyAdapterAnimationType {
    SLIDE_FROM_BOTTOM
}
