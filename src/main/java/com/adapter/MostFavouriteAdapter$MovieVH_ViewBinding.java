/*
 * Binds the five view fields of MostFavouriteAdapter.MovieVH from an inflated item view, and
 * clears them again on unbind. The constructor looks up each view by id with ButterKnife's
 * required typed lookup, so a missing or wrongly typed view throws at construction instead of
 * leaving a null field. unbind nulls the same five fields and works once per binding.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.ei.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MostFavouriteAdapter$MovieVH_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks this binding as spent.
   */
  private MostFavouriteAdapter.MovieVH target;

  public MostFavouriteAdapter$MovieVH_ViewBinding(MostFavouriteAdapter.MovieVH target, View source) {
    this.target = target;

    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.background_layout, "field 'linearLayout'", LinearLayout.class);
    target.hit_count = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.text_hit_count, "field 'hit_count'", TextView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared. A
    // second unbind call therefore finds null and throws instead of clearing again.
    MostFavouriteAdapter.MovieVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.linearLayout = null;
    target.hit_count = null;
    target.favourite = null;
    target.indicatorView = null;
  }
}
