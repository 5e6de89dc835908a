/*
 * Binds the four annotated views of MyVBDWalletFragment by finding each id in the inflated view
 * and casting it to the field's type, failing if one is absent. unbind clears them again.
 */
package com.priralio.vestigedeal.fragment.myaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class MyVBDWalletFragment_ViewBinding implements Unbinder {
  private MyVBDWalletFragment target;

  @UiThread
  public MyVBDWalletFragment_ViewBinding(MyVBDWalletFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.walletRecycler = Utils.findRequiredViewAsType(source, R.id.walletRecycler, "field 'walletRecycler'", RecyclerView.class);
    target.rupee = Utils.findRequiredViewAsType(source, R.id.rupee, "field 'rupee'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVBDWalletFragment target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so later calls fail fast.
    this.target = null;

    target.progressBar = null;
    target.walletRecycler = null;
    target.rupee = null;
    target.noData = null;
  }
}
