/*
 * Puts DealFragment's grid/list icon and category name into its fields and makes the title row
 * call changeLayout through a debounced click listener, so quick repeat taps count once. unbind
 * clears both fields and the listener, and it throws if called a second time.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class DealFragment_ViewBinding implements Unbinder {
  private DealFragment target;

  /**
   * Only the title row is kept, since it is the one view whose listener unbind must remove.
   */
  private View view2131297439;

  @UiThread
  public DealFragment_ViewBinding(final DealFragment target, View source) {
    this.target = target;

    View view;
    target.mGridListIV = Utils.findRequiredViewAsType(source, R.id.gridListIV, "field 'mGridListIV'", ImageView.class);
    target.mCategoryNameTV = Utils.findRequiredViewAsType(source, R.id.categoryNameTV, "field 'mCategoryNameTV'", TextView.class);
    // The title row is not stored in a target field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.titleLL, "method 'changeLayout'");
    view2131297439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridListIV = null;
    target.mCategoryNameTV = null;

    view2131297439.setOnClickListener(null);
    view2131297439 = null;
  }
}
