/*
 * Connects an OrderWiseFragment to its layout. The constructor looks up nine views by id under
 * source and stores each one in the matching field of the target. The view with id linear also
 * gets a click listener that forwards clicks to target.submit. unbind() sets those fields to null,
 * removes that listener and lets go of the target. A second call throws IllegalStateException.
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

public class OrderWiseFragment_ViewBinding implements Unbinder {
  private OrderWiseFragment target;

  /**
   * Keeps the clickable view so that unbind can remove its listener, even after target.linear has
   * been set to null.
   */
  private View view2131296853;

  @UiThread
  public OrderWiseFragment_ViewBinding(final OrderWiseFragment target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", TextView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filterLayout, "field 'filterLayout'", LinearLayout.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.filterOrder = Utils.findRequiredViewAsType(source, R.id.filterOrder, "field 'filterOrder'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", TextView.class);
    // The lookup message names both the field and the submit method, so a missing view points to
    // what relied on it.
    view = Utils.findRequiredView(source, R.id.linear, "field 'linear' and method 'submit'");
    target.linear = Utils.castView(view, R.id.linear, "field 'linear'", LinearLayout.class);
    view2131296853 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWiseFragment target = this.target;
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

    // Removing the listener stops a later click from calling into the fragment after the bindings
    // are cleared.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
  }
}
