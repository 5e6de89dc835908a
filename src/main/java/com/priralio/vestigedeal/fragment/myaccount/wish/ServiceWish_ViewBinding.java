/*
 * Connects a ServiceWish fragment to its layout. The constructor stores five views in the
 * fragment's fields and gives the submit button a debouncing listener that forwards the clicked
 * view to submit. unbind clears those fields, detaches that listener and throws if called a second
 * time.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ServiceWish_ViewBinding implements Unbinder {
  private ServiceWish target;

  /**
   * Held only so unbind can remove the submit button's listener.
   */
  private View view2131297353;

  @UiThread
  public ServiceWish_ViewBinding(final ServiceWish target, View source) {
    this.target = target;

    View view;
    target.charText = Utils.findRequiredViewAsType(source, R.id.charText, "field 'charText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.enterText = Utils.findRequiredViewAsType(source, R.id.enterText, "field 'enterText'", TextView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remarkEdit, "field 'remarkEdit'", EditText.class);
    // recycler1 gets no click binding. Row taps reach the fragment through the listener that
    // ServiceWish passes to its adapter.
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceWish target = this.target;
    // A second unbind throws here, before touching the already cleared submit view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.charText = null;
    target.submitButton = null;
    target.enterText = null;
    target.remarkEdit = null;
    target.recycler1 = null;

    view2131297353.setOnClickListener(null);
    view2131297353 = null;
  }
}
