/*
 * Connects a filter row holder's radio button, label, card and inner layout to their views in the
 * row layout, and later drops those references. The constructor fails on a missing or mistyped
 * view. unbind must be called once, after the constructor.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class FilterOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterOrderAdapter.ViewHolder target;

  @UiThread
  public FilterOrderAdapter$ViewHolder_ViewBinding(FilterOrderAdapter.ViewHolder target,
      View source) {
    // The holder is stored first so that unbind can later reach the same holder and clear its
    // fields.
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", AppCompatRadioButton.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filterText, "field 'filterText'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterOrderAdapter.ViewHolder target = this.target;
    // Calling unbind again finds target cleared and throws, since the binding has already released
    // its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.filterText = null;
    target.cardView = null;
    target.linear = null;
  }
}
