/*
 * Binds eight SchemesFragment views from an inflated root view into the fragment's fields, and
 * sets those same fields to null on unbind. The views are the toolbars, the title, the location
 * controls, a progress bar, a banner list and an empty-data label. Each lookup is required, so the
 * layout must hold every listed id with a view of the listed type, or construction fails with a
 * message naming the field.
 */
package com.priralio.vestigedeal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class SchemesFragment_ViewBinding implements Unbinder {
  private SchemesFragment target;

  @UiThread
  public SchemesFragment_ViewBinding(SchemesFragment target, View source) {
    this.target = target;

    // Each lookup checks both presence and type; for example, a layout whose bannersRV is not a
    // RecyclerView throws here instead of failing at a later cast.
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_scheme, "field 'mToolbar'", Toolbar.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarSchemes, "field 'mProgressBar'", ProgressBar.class);
    target.mBannersRV = Utils.findRequiredViewAsType(source, R.id.bannersRV, "field 'mBannersRV'", RecyclerView.class);
    target.mNoDataTV = Utils.findRequiredViewAsType(source, R.id.noDataTV, "field 'mNoDataTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.searchToolbar = null;
    target.mToolbar = null;
    target.main_title = null;
    target.locationSpinner = null;
    target.locationImage = null;
    target.mProgressBar = null;
    target.mBannersRV = null;
    target.mNoDataTV = null;
  }
}
