/*
 * Butter Knife binding for Item_Fragment_Category. The constructor sets the fragment's
 * ParallaxRecyclerView and loading indicator from the given view, and unbind clears both.
 */
package com.quarevex.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.paraluxanimation.ParallaxRecyclerView;
import com.playoffstudio.playwallpaper.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Item_Fragment_Category_ViewBinding implements Unbinder {
  private Item_Fragment_Category target;

  public Item_Fragment_Category_ViewBinding(Item_Fragment_Category target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ParallaxRecyclerView.class);
    // Required like the list: a layout without R.id.avi, or with a view of another type there,
    // throws during binding.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    Item_Fragment_Category target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.recyclerView = null;
    // Both fields are cleared, so the fragment keeps no reference to either view.
    target.avLoadingIndicatorView = null;
  }
}
