/*
 * Wires the five view fields of a MostDownloadAdapter.MovieVH row holder to views found by id in
 * the row view, and sets them back to null on unbind. The constructor fills every field in one
 * pass. unbind can succeed only once, because a second call finds target already null and throws
 * IllegalStateException.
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

public class MostDownloadAdapter$MovieVH_ViewBinding implements Unbinder {
  private MostDownloadAdapter.MovieVH target;

  public MostDownloadAdapter$MovieVH_ViewBinding(MostDownloadAdapter.MovieVH target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name is used in the error raised when source
    // has no matching view. The image id comes from com.daasuu.ei.R, while the other four ids come
    // from the app's own R class.
    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.background_layout, "field 'linearLayout'", LinearLayout.class);
    target.hit_count = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.text_hit_count, "field 'hit_count'", TextView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    MostDownloadAdapter.MovieVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields is what marks the binding as spent for any later
    // unbind call.
    this.target = null;

    target.play_Image = null;
    target.linearLayout = null;
    target.hit_count = null;
    target.favourite = null;
    target.indicatorView = null;
  }
}
