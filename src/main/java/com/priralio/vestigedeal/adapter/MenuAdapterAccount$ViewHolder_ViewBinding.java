/*
 * Connects a MenuAdapterAccount.ViewHolder to its row views. The constructor finds each view by id
 * in the source view and assigns it to the holder's field, and unbind clears those fields again.
 */
package com.priralio.vestigedeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class MenuAdapterAccount$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapterAccount.ViewHolder target;

  @UiThread
  public MenuAdapterAccount$ViewHolder_ViewBinding(MenuAdapterAccount.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.menuImage, "field 'menuImage'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menuName, "field 'menuName'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapterAccount.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuImage = null;
    target.menuName = null;
    target.constraintLayout = null;
  }
}
