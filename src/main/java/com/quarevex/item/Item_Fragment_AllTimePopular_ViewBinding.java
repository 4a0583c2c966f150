/*
 * Butter Knife binding for Item_Fragment_AllTimePopular. The constructor fills the fragment's
 * recyclerView from R.id.main_recycler in the given view, and unbind clears it so the fragment no
 * longer holds the view.
 */
package com.quarevex.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.playoffstudio.playwallpaper.R;

public class Item_Fragment_AllTimePopular_ViewBinding implements Unbinder {
  private Item_Fragment_AllTimePopular target;

  public Item_Fragment_AllTimePopular_ViewBinding(Item_Fragment_AllTimePopular target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Item_Fragment_AllTimePopular target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
