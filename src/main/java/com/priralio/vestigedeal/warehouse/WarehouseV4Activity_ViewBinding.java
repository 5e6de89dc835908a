/*
 * Connects a WarehouseV4Activity's views to its fields and click handlers, and detaches them
 * again. The one-argument constructor uses the window's decor view as the search root and passes
 * it to the two-argument constructor. That constructor looks up each required view, stores it in
 * the matching target field, and puts debouncing click listeners on the submit and back buttons,
 * both of which call target.submit. unbind may run only once per instance; it nulls every target
 * field and removes both listeners.
 */
package com.priralio.vestigedeal.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class WarehouseV4Activity_ViewBinding implements Unbinder {
  private WarehouseV4Activity target;

  /**
   * Keeps the submit button so unbind can still clear its click listener after the target field is
   * nulled.
   */
  private View view2131297353;

  private View view2131296336;

  @UiThread
  public WarehouseV4Activity_ViewBinding(WarehouseV4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseV4Activity_ViewBinding(final WarehouseV4Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131297353 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.radioHome = Utils.findRequiredViewAsType(source, R.id.radioHome, "field 'radioHome'", RadioButton.class);
    target.radioStore = Utils.findRequiredViewAsType(source, R.id.radioStore, "field 'radioStore'", RadioButton.class);
    target.wareHouseRecycler = Utils.findRequiredViewAsType(source, R.id.wareHouseRecycler, "field 'wareHouseRecycler'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.warehouseLayout = Utils.findRequiredViewAsType(source, R.id.warehouseLayout, "field 'warehouseLayout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The back button is wired to the same submit method as the submit button, and submit receives
    // the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'submit'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131296336 = view;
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
    WarehouseV4Activity target = this.target;
    // Nulling target marks the bindings as cleared, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.radioHome = null;
    target.radioStore = null;
    target.wareHouseRecycler = null;
    target.radioGroup = null;
    target.warehouseLayout = null;
    target.scrollview = null;
    target.backButton = null;

    // The anonymous listeners capture target, so removing them drops the references that lead from
    // these views back to the activity.
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
