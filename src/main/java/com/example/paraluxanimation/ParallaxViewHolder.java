/*
 * Base holder for parallax rows. Each subclass names its ParallaxImageView's id, and the
 * constructor looks that view up once.
 */
package com.example.paraluxanimation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ParallaxViewHolder extends RecyclerView.ViewHolder {

    private final ParallaxImageView backgroundImage;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
        // Calls the subclass's getParallaxImageId before the subclass constructor body runs, so
        // that method must not depend on the subclass's own fields.
        backgroundImage = itemView.findViewById(getParallaxImageId());
    }

    public abstract int getParallaxImageId();

    public ParallaxImageView getBackgroundImage() {
        return backgroundImage;
    }
}
