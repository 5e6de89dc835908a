/*
 * Connects a ReferEarnFragment's fields to the views inside a given layout root and wires the
 * clicks of three of those views to the fragment's submit method. The constructor must run on the
 * UI thread before the fragment touches those fields. It keeps the three clickable views in its
 * own fields so that unbind can detach their listeners later. unbind drops every reference and may
 * be called only once per binding.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ReferEarnFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ReferEarnFragment target;

  /**
   * Holds the raw View rather than the LinearLayout-typed field so unbind can reach it after the
   * fragment's field is cleared.
   */
  private View startInvitingButtonView;

  private View refferalStatusView;

  private View submitCouponView;

  @UiThread
  public ReferEarnFragment_ViewBinding(final ReferEarnFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_earn, "field 'mToolbar'", Toolbar.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.submitTextInput = Utils.findRequiredViewAsType(source, R.id.submitTextInput, "field 'submitTextInput'", TextInputLayout.class);
    // findRequiredView throws when the id is absent from source, and this description string names
    // the field and method in that error. The lookup and cast are split because the same view also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.startInvitingButton, "field 'startInvitingButton' and method 'submit'");
    target.startInvitingButton = Utils.castView(view, R.id.startInvitingButton, "field 'startInvitingButton'", LinearLayout.class);
    startInvitingButtonView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls submit
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // All three buttons route to submit, so submit must tell them apart by the View it receives,
    // for example by its id.
    view = Utils.findRequiredView(source, R.id.refferalStatus, "field 'refferalStatus' and method 'submit'");
    target.refferalStatus = Utils.castView(view, R.id.refferalStatus, "field 'refferalStatus'", Button.class);
    refferalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.myRefferalCode = Utils.findRequiredViewAsType(source, R.id.myRefferalCode, "field 'myRefferalCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitCoupon, "field 'submitCoupon' and method 'submit'");
    target.submitCoupon = Utils.castView(view, R.id.submitCoupon, "field 'submitCoupon'", Button.class);
    submitCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.couponEdit, "field 'couponText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferEarnFragment target = this.target;
    // Calling unbind twice fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps the binding from pinning the destroyed layout in
    // memory.
    target.mToolbar = null;
    target.mainTitle = null;
    target.submitTextInput = null;
    target.startInvitingButton = null;
    target.refferalStatus = null;
    target.myRefferalCode = null;
    target.submitCoupon = null;
    target.locationSpinner = null;
    target.locationImage = null;
    target.progressBar = null;
    target.searchToolbar = null;
    target.couponText = null;

    // The anonymous listeners capture target, so they are removed to release the fragment from the
    // views.
    startInvitingButtonView.setOnClickListener(null);
    startInvitingButtonView = null;
    refferalStatusView.setOnClickListener(null);
    refferalStatusView = null;
    submitCouponView.setOnClickListener(null);
    submitCouponView = null;
  }
}
