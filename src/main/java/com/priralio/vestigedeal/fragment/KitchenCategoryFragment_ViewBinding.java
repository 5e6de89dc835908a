/*
 * Connects the views of a KitchenCategoryFragment layout to the fragment's fields and sends clicks
 * on the grid/list icon to changeLayout through a debouncing listener. The constructor finds each
 * required view by id and throws if one is missing or of the wrong type; unbind reverses this.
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

public class KitchenCategoryFragment_ViewBinding implements Unbinder {
  private KitchenCategoryFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View gridListIVView;

  @UiThread
  public KitchenCategoryFragment_ViewBinding(final KitchenCategoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gridListIV, "field 'mGridListIV' and method 'changeLayout'");
    target.mGridListIV = Utils.castView(view, R.id.gridListIV, "field 'mGridListIV'", ImageView.class);
    gridListIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLayout();
      }
    });
    target.mCategoryNameTV = Utils.findRequiredViewAsType(source, R.id.categoryNameTV, "field 'mCategoryNameTV'", TextView.class);
    target.mFilterCarouselRV = Utils.findRequiredViewAsType(source, R.id.filterCarouselRV, "field 'mFilterCarouselRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KitchenCategoryFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridListIV = null;
    target.mCategoryNameTV = null;
    target.mFilterCarouselRV = null;

    // Removes the listener so the view no longer calls into the released fragment.
    gridListIVView.setOnClickListener(null);
    gridListIVView = null;
  }
}
