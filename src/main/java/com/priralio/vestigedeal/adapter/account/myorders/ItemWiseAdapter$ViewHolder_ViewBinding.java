/*
 * Binds the six views of an ordered-item row holder by id: the BV and PV texts, the name, the
 * image, the quantity button and the clickable layout. unbind clears them again. Each lookup fails
 * if the view is missing or of another type, and unbind may run only once.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ItemWiseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemWiseAdapter.ViewHolder target;

  @UiThread
  public ItemWiseAdapter$ViewHolder_ViewBinding(ItemWiseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bvText = Utils.findRequiredViewAsType(source, R.id.bvText, "field 'bvText'", TextView.class);
    target.pvText = Utils.findRequiredViewAsType(source, R.id.pvText, "field 'pvText'", TextView.class);
    target.nameItem = Utils.findRequiredViewAsType(source, R.id.nameItem, "field 'nameItem'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    target.itemcount = Utils.findRequiredViewAsType(source, R.id.itemcount, "field 'itemcount'", Button.class);
    // The field and the id both use the spelling "constarint", so renaming one means changing the
    // layout id and the holder field together.
    target.constarint = Utils.findRequiredViewAsType(source, R.id.constarint, "field 'constarint'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemWiseAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bvText = null;
    target.pvText = null;
    target.nameItem = null;
    target.itemImage = null;
    target.itemcount = null;
    target.constarint = null;
  }
}
