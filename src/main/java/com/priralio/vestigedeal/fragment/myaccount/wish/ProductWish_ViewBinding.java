/*
 * Connects a ProductWish screen to its layout. The constructor looks up ten views in the source
 * view and stores each in the matching field of the target. Seven of those views also get a
 * debouncing click listener that forwards the clicked view to target.submit. The binding keeps the
 * target and each clickable view in its own field, so that unbind can later clear the target's
 * fields and detach every listener. The constructor runs on the UI thread after the layout exists,
 * and unbind may be called once per binding.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ProductWish_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first, so a second unbind finds null
   * and throws.
   */
  private ProductWish target;

  /**
   * Kept only so unbind can remove the listener set on the submit button. Each of the six View
   * fields below plays the same role for one other clickable view.
   */
  private View view2131297353;

  private View view2131296442;

  private View view2131297351;

  private View view2131296372;

  private View view2131296441;

  private View view2131297350;

  private View view2131296371;

  @UiThread
  public ProductWish_ViewBinding(final ProductWish target, View source) {
    this.target = target;

    View view;
    target.charText = Utils.findRequiredViewAsType(source, R.id.charText, "field 'charText'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the target's field
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131297353 = view;
    // The debouncing listener ignores further taps until the first has been dispatched, so a quick
    // double tap reaches submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.enterText = Utils.findRequiredViewAsType(source, R.id.enterText, "field 'enterText'", TextView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remarkEdit, "field 'remarkEdit'", EditText.class);
    // The category, subcategory and brand text views and their three spinner layouts all share the
    // single submit entry point. The clicked view passed in is what distinguishes them.
    view = Utils.findRequiredView(source, R.id.categoryText, "field 'categoryText' and method 'submit'");
    target.categoryText = Utils.castView(view, R.id.categoryText, "field 'categoryText'", TextView.class);
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subCategoryText, "field 'subCategoryText' and method 'submit'");
    target.subCategoryText = Utils.castView(view, R.id.subCategoryText, "field 'subCategoryText'", TextView.class);
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brandText, "field 'brandText' and method 'submit'");
    target.brandText = Utils.castView(view, R.id.brandText, "field 'brandText'", TextView.class);
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.categorySpinnerLayout, "field 'categorySpinnerLayout' and method 'submit'");
    target.categorySpinnerLayout = Utils.castView(view, R.id.categorySpinnerLayout, "field 'categorySpinnerLayout'", RelativeLayout.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subCategorySpinnerLayout, "field 'subCategorySpinnerLayout' and method 'submit'");
    target.subCategorySpinnerLayout = Utils.castView(view, R.id.subCategorySpinnerLayout, "field 'subCategorySpinnerLayout'", RelativeLayout.class);
    view2131297350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brandSpinnerLayout, "field 'brandSpinnerLayout' and method 'submit'");
    target.brandSpinnerLayout = Utils.castView(view, R.id.brandSpinnerLayout, "field 'brandSpinnerLayout'", RelativeLayout.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: the target reference first, then every bound field of the old target,
   * then each listener and stored view. Afterwards the screen holds no views and the views hold no
   * callback into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductWish target = this.target;
    // Guards against a second call, when the stored views are already null and calling
    // setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.charText = null;
    target.submitButton = null;
    target.enterText = null;
    target.remarkEdit = null;
    target.categoryText = null;
    target.subCategoryText = null;
    target.brandText = null;
    target.categorySpinnerLayout = null;
    target.subCategorySpinnerLayout = null;
    target.brandSpinnerLayout = null;

    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
