/*
 * Connects WarehouseV3Activity to its layout in Butter Knife style: the constructor finds each
 * required view by id under a root view, stores it in the matching activity field, and routes
 * clicks on five of those views to the activity's submit method. unbind reverses this by clearing
 * every field, removing the listeners and marking the binding as used up. The views must already
 * be in place when the constructor runs, and unbind may succeed only once per binding.
 */
package com.priralio.vestigedeal.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class WarehouseV3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the binding has already been
   * cleared.
   */
  private WarehouseV3Activity target;

  /**
   * The clickable views are also kept here because unbind nulls the activity's fields and still
   * needs these views to remove their listeners.
   */
  private View nextButtonClickedView;

  private View stateTextClickedView;

  private View radioSelfClickedView;

  private View radioOthersClickedView;

  private View submitButtonClickedView;

  @UiThread
  public WarehouseV3Activity_ViewBinding(WarehouseV3Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseV3Activity_ViewBinding(final WarehouseV3Activity target, View source) {
    this.target = target;

    View view;
    target.radioUseMy = Utils.findRequiredViewAsType(source, R.id.radioUseMy, "field 'radioUseMy'", RadioButton.class);
    // Found as a plain View first and cast afterwards because the uncast view is needed both for
    // the listener and for the reference unbind uses; the description text appears in the error
    // when the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'submit'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonClickedView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap reaches submit once; all five listeners call the same submit, which
    // must tell the views apart through clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.stateSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.stateSpinnerLayout, "field 'stateSpinnerLayout'", RelativeLayout.class);
    target.citySpinnerLayout = Utils.findRequiredViewAsType(source, R.id.citySpinnerLayout, "field 'citySpinnerLayout'", RelativeLayout.class);
    target.pinSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.pinSpinnerLayout, "field 'pinSpinnerLayout'", RelativeLayout.class);
    target.pinText = Utils.findRequiredViewAsType(source, R.id.pinText, "field 'pinText'", TextView.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.cityText, "field 'cityText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stateText, "field 'stateText' and method 'submit'");
    target.stateText = Utils.castView(view, R.id.stateText, "field 'stateText'", TextView.class);
    stateTextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.pincodeSpinner = Utils.findRequiredViewAsType(source, R.id.pincodeSpinner, "field 'pincodeSpinner'", Spinner.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.stateSpinner, "field 'stateSpinner'", Spinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.citySpinner, "field 'citySpinner'", Spinner.class);
    target.currentLoc = Utils.findRequiredViewAsType(source, R.id.currentLoc, "field 'currentLoc'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radioSelf, "field 'radioSelf' and method 'submit'");
    target.radioSelf = Utils.castView(view, R.id.radioSelf, "field 'radioSelf'", RadioButton.class);
    radioSelfClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioOthers, "field 'radioOthers' and method 'submit'");
    target.radioOthers = Utils.castView(view, R.id.radioOthers, "field 'radioOthers'", RadioButton.class);
    radioOthersClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.currentLocText = Utils.findRequiredViewAsType(source, R.id.currentLocText, "field 'currentLocText'", TextView.class);
    // The field name and the layout id differ here; failure messages quote the field name, so
    // search the layout for pincodeEdit.
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pincodeEdit, "field 'pinEditText'", EditText.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.mOrText = Utils.findRequiredViewAsType(source, R.id.orText, "field 'mOrText'", TextView.class);
    target.distributorId = Utils.findRequiredViewAsType(source, R.id.distributorId, "field 'distributorId'", EditText.class);
    target.distributorEdit = Utils.findRequiredViewAsType(source, R.id.distributorEdit, "field 'distributorEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseV3Activity target = this.target;
    // A second unbind call is rejected with this exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity reads null, so code running after unbind
    // must not touch these views.
    target.radioUseMy = null;
    target.nextButton = null;
    target.stateSpinnerLayout = null;
    target.citySpinnerLayout = null;
    target.pinSpinnerLayout = null;
    target.pinText = null;
    target.cityText = null;
    target.stateText = null;
    target.pincodeSpinner = null;
    target.stateSpinner = null;
    target.citySpinner = null;
    target.currentLoc = null;
    target.radioGroup = null;
    target.radioSelf = null;
    target.radioOthers = null;
    target.currentLocText = null;
    target.pinEditText = null;
    target.scrollview = null;
    target.submitButton = null;
    target.mOrText = null;
    target.distributorId = null;
    target.distributorEdit = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity as target.
    nextButtonClickedView.setOnClickListener(null);
    nextButtonClickedView = null;
    stateTextClickedView.setOnClickListener(null);
    stateTextClickedView = null;
    radioSelfClickedView.setOnClickListener(null);
    radioSelfClickedView = null;
    radioOthersClickedView.setOnClickListener(null);
    radioOthersClickedView = null;
    submitButtonClickedView.setOnClickListener(null);
    submitButtonClickedView = null;
  }
}
