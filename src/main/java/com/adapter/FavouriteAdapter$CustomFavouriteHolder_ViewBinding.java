/*
 * Links a FavouriteAdapter.CustomFavouriteHolder to its image, spinner and heart views, and clears
 * those links on unbind, following ButterKnife's Unbinder contract. Each lookup is required and
 * type-checked, and a failure names the quoted field.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.ei.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FavouriteAdapter$CustomFavouriteHolder_ViewBinding implements Unbinder {
  private FavouriteAdapter.CustomFavouriteHolder target;

  public FavouriteAdapter$CustomFavouriteHolder_ViewBinding(FavouriteAdapter.CustomFavouriteHolder target,
      View source) {
    this.target = target;

    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavouriteAdapter.CustomFavouriteHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.indicatorView = null;
    target.favourite = null;
  }
}
