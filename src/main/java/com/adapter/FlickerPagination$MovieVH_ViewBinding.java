/*
 * Fills the image view and loading indicator of a FlickerPagination.MovieVH from its item view
 * with ButterKnife's required lookup, which throws if either id is missing, and sets both fields
 * back to null in unbind.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.ei.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FlickerPagination$MovieVH_ViewBinding implements Unbinder {
  private FlickerPagination.MovieVH target;

  public FlickerPagination$MovieVH_ViewBinding(FlickerPagination.MovieVH target, View source) {
    this.target = target;

    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    FlickerPagination.MovieVH target = this.target;
    // The first unbind drops the stored holder, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.indicatorView = null;
  }
}
