/*
 * Image view for parallax rows. ParallaxRecyclerView updates the shift as the row moves, and each
 * draw first scales the image by 1.2 about the view centre, then offsets it vertically by up to 8%
 * of the height.
 */
package com.example.paraluxanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws its image slightly enlarged and moved up or down by the shift (-1 to 1).
 */
public class ParallaxImageView extends AppCompatImageView {

    private float shift;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShift(float shift) {
        this.shift = shift;
        invalidate();
    }

    /**
     * Clears the offset, for a row view that is being used again.
     */
    public void reuse() {
        setShift(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The scale adds 10% of the height beyond each edge. On a 500 px view, a shift of 1
        // translates by 40 units, which the scale turns into 48 px on screen, inside the 50 px
        // margin.
        canvas.scale(1.2f, 1.2f, getWidth() / 2f, getHeight() / 2f);
        canvas.translate(0, shift * getHeight() * 0.08f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
