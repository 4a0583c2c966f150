package com.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.danimahardhika.android.helpers.animation.AnimationHelper;
import com.danimahardhika.android.helpers.core.DrawableHelper;
import com.playoffstudio.playwallpaper.R;

/**
 * Sets the tinted love or unlove heart on an image view, optionally with a show animation.
 */
public class FavouriteSetAnimation {

    private Context context;

    public FavouriteSetAnimation(Context context) {
        this.context = context;
    }

    public void setFavorite(final ImageView imageView, final @ColorInt int color, boolean animate, final boolean isFavo) {
        if (animate) {
            AnimationHelper.show(imageView)
                    .interpolator(new LinearOutSlowInInterpolator())
                    .callback(new AnimationHelper.Callback() {
                        @Override
                        public void onAnimationStart() {
                            // The drawable is swapped when the show animation starts, so the new
                            // icon is what appears.
                            imageView.setImageDrawable(DrawableHelper.getTintedDrawable(context, isFavo ? R.drawable.ic_toolbar_love : R.drawable.ic_toolbar_unlove, color));
                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    })
                    .start();
        } else {
            imageView.setImageDrawable(DrawableHelper.getTintedDrawable(context, isFavo ? R.drawable.ic_toolbar_love : R.drawable.ic_toolbar_unlove, color));
        }
    }
}
