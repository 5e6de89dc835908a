/*
 * Assigns the filter sheet's recycler and apply-button fields from the source view and routes
 * apply taps to FilterFragmentOrder.submit through a debouncing listener. The button is kept in
 * view2131296319 so unbind can detach that listener. unbind clears the fields and the listener,
 * and a second call throws.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class FilterFragmentOrder_ViewBinding implements Unbinder {
  private FilterFragmentOrder target;

  private View view2131296319;

  @UiThread
  public FilterFragmentOrder_ViewBinding(final FilterFragmentOrder target, View source) {
    this.target = target;

    View view;
    target.recyclerFilter = Utils.findRequiredViewAsType(source, R.id.recyclerFilter, "field 'recyclerFilter'", RecyclerView.class);
    // One lookup serves both the field and the click method, and the error message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'submit'");
    target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", Button.class);
    view2131296319 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // reset, so a quick double tap posts only one apply event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragmentOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFilter = null;
    target.applyButton = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
