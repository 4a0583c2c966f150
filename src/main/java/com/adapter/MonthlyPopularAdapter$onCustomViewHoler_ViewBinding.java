/*
 * Looks up the image, background layout, hit-count text, favourite icon and loading indicator of a
 * MonthlyPopularAdapter.onCustomViewHoler from its item view with ButterKnife's required lookup,
 * which throws when an id is missing. unbind sets all five fields back to null.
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

public class MonthlyPopularAdapter$onCustomViewHoler_ViewBinding implements Unbinder {
  private MonthlyPopularAdapter.onCustomViewHoler target;

  public MonthlyPopularAdapter$onCustomViewHoler_ViewBinding(MonthlyPopularAdapter.onCustomViewHoler target,
      View source) {
    this.target = target;

    // The image id comes from the imported com.daasuu.ei.R, while the other four ids are written
    // against com.playoffstudio.playwallpaper.R.
    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.background_layout, "field 'linearLayout'", LinearLayout.class);
    target.hit_count = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.text_hit_count, "field 'hit_count'", TextView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    MonthlyPopularAdapter.onCustomViewHoler target = this.target;
    // Unbinding twice fails here, since the first call cleared the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.linearLayout = null;
    target.hit_count = null;
    target.favourite = null;
    target.indicatorView = null;
  }
}
