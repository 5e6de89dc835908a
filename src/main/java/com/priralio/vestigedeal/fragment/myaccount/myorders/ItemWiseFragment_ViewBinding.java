/*
 * Assigns the item-list fragment's nine view fields from the source view and forwards taps on the
 * linear layout to ItemWiseFragment.submit, which opens the filter sheet when filters exist. Every
 * lookup is required, so a missing id or a wrong view type throws during binding, before
 * onViewCreated uses the fields. unbind clears the fields and the click listener, and a second
 * call throws.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ItemWiseFragment_ViewBinding implements Unbinder {
  private ItemWiseFragment target;

  private View view2131296853;

  @UiThread
  public ItemWiseFragment_ViewBinding(final ItemWiseFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filterLayout, "field 'filterLayout'", LinearLayout.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.filterOrder = Utils.findRequiredViewAsType(source, R.id.filterOrder, "field 'filterOrder'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", TextView.class);
    // One lookup serves both the field and the click method, so the error message for a missing id
    // names both uses.
    view = Utils.findRequiredView(source, R.id.linear, "field 'linear' and method 'submit'");
    target.linear = Utils.castView(view, R.id.linear, "field 'linear'", LinearLayout.class);
    // The view is kept so unbind can detach the listener from the same view after the fields are
    // nulled.
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // The progress bar is bound last, but like the others it must be present or binding throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemWiseFragment target = this.target;
    // The target was nulled by an earlier unbind, so a repeat call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.filterText = null;
    target.filterLayout = null;
    target.arrowImage = null;
    target.filterOrder = null;
    target.recyclerView = null;
    target.noDataFound = null;
    target.linear = null;
    target.progressBar = null;

    // Removing the listener drops the view's reference, through the listener, to the fragment.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
  }
}
