/*
 * Binds the recycler view and banner container of CategorySingleActivity by looking up each id in
 * a source view, by default the window's decor view, and clears both fields on unbind. unbind
 * works only once: it nulls target, so a second call throws IllegalStateException.
 */
package com.zallavel.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.playoffstudio.playwallpaper.R;

public class CategorySingleActivity_ViewBinding implements Unbinder {
  private CategorySingleActivity target;

  public CategorySingleActivity_ViewBinding(CategorySingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategorySingleActivity_ViewBinding(CategorySingleActivity target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed view makes binding fail, with the
    // quoted field description in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.facebook_banner = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'facebook_banner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategorySingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.facebook_banner = null;
  }
}
