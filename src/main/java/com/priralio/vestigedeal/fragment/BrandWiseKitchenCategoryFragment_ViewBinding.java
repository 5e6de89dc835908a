/*
 * Puts BrandWiseKitchenCategoryFragment's views from a root view into its fields. It makes the
 * grid/list icon call changeLayout and the back icon call movetoPreviousPage through debounced
 * click listeners, so quick repeat taps count once. Utils.findRequiredView throws if an id is
 * missing, naming the field or method in the message. unbind must follow once the views are no
 * longer used: it nulls the fields and removes the listeners, and a second call throws.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class BrandWiseKitchenCategoryFragment_ViewBinding implements Unbinder {
  private BrandWiseKitchenCategoryFragment target;

  /**
   * Keeps the grid/list icon so that unbind can remove its click listener.
   */
  private View view2131296707;

  /**
   * Keeps the back icon so that unbind can remove its click listener.
   */
  private View view2131296337;

  @UiThread
  public BrandWiseKitchenCategoryFragment_ViewBinding(final BrandWiseKitchenCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gridListIV, "field 'mGridListIV' and method 'changeLayout'");
    target.mGridListIV = Utils.castView(view, R.id.gridListIV, "field 'mGridListIV'", ImageView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLayout();
      }
    });
    target.mCategoryNameTV = Utils.findRequiredViewAsType(source, R.id.categoryNameTV, "field 'mCategoryNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIV, "field 'mBackIV' and method 'movetoPreviousPage'");
    target.mBackIV = Utils.castView(view, R.id.backIV, "field 'mBackIV'", ImageView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.movetoPreviousPage();
      }
    });
    target.mFilterCarouselRV = Utils.findRequiredViewAsType(source, R.id.filterCarouselRV, "field 'mFilterCarouselRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandWiseKitchenCategoryFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails loudly instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridListIV = null;
    target.mCategoryNameTV = null;
    target.mBackIV = null;
    target.mFilterCarouselRV = null;

    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
