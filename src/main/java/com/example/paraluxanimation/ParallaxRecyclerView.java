package com.example.paraluxanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On scroll, shifts each row's background image by where the row sits: -1 at the top, 1 at the
 * bottom.
 */
public class ParallaxRecyclerView extends RecyclerView {

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof ParallaxViewHolder && getHeight() > 0) {
                float centre = child.getTop() + child.getHeight() / 2f;
                ((ParallaxViewHolder) holder).getBackgroundImage().setShift(2 * centre / getHeight() - 1);
            }
        }
    }
}
