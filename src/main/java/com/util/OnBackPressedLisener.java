/*
 * Declares a single callback, doBack, for handling a back press.
 */
package com.util;

public interface OnBackPressedLisener {
    public void doBack();
}
