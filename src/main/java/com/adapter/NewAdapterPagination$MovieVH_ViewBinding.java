/*
 * Finds the image, loading indicator and favourite icon inside a row view and stores them on the
 * given MovieVH holder, and unbind later clears those fields again.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.ei.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewAdapterPagination$MovieVH_ViewBinding implements Unbinder {
  private NewAdapterPagination.MovieVH target;

  public NewAdapterPagination$MovieVH_ViewBinding(NewAdapterPagination.MovieVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or is not of the expected type, so
    // a layout without any of these views fails when the holder is created.
    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewAdapterPagination.MovieVH target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.indicatorView = null;
    target.favourite = null;
  }
}
