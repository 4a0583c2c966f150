/*
 * Links an AllTimePopularAdapter.onCustomViewHoler to the views in its item layout, and later
 * clears those links, following ButterKnife's Unbinder contract. The constructor looks up five
 * required child views by id and casts each one to its field type. Utils.findRequiredViewAsType
 * fails if a view is missing or has the wrong type, and puts the quoted field name in its message.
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

public class AllTimePopularAdapter$onCustomViewHoler_ViewBinding implements Unbinder {
  private AllTimePopularAdapter.onCustomViewHoler target;

  public AllTimePopularAdapter$onCustomViewHoler_ViewBinding(AllTimePopularAdapter.onCustomViewHoler target,
      View source) {
    this.target = target;

    // The image id comes from com.daasuu.ei.R, while the other four ids come from the app's own R
    // class.
    target.play_Image = Utils.findRequiredViewAsType(source, R.id.image, "field 'play_Image'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.background_layout, "field 'linearLayout'", LinearLayout.class);
    target.hit_count = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.text_hit_count, "field 'hit_count'", TextView.class);
    target.favourite = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.favorite, "field 'favourite'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, com.playoffstudio.playwallpaper.R.id.avi, "field 'indicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    AllTimePopularAdapter.onCustomViewHoler target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_Image = null;
    target.linearLayout = null;
    target.hit_count = null;
    target.favourite = null;
    target.indicatorView = null;
  }
}
