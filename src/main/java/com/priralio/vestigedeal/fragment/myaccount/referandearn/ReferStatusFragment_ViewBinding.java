/*
 * Fills the view fields of a ReferStatusFragment from its inflated layout and clears them again
 * later. The constructor looks up eight views by resource ID and assigns each one to its field.
 * unbind drops the fragment reference and nulls the same eight fields, and it may run only once.
 */
package com.priralio.vestigedeal.fragment.myaccount.referandearn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class ReferStatusFragment_ViewBinding implements Unbinder {
  private ReferStatusFragment target;

  @UiThread
  public ReferStatusFragment_ViewBinding(ReferStatusFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing ID makes findRequiredViewAsType throw with the quoted
    // field in its message, so a layout that drops any of these views fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_earn, "field 'mToolbar'", Toolbar.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferStatusFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views from the layout that was torn down.
    target.mToolbar = null;
    target.mainTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.searchToolbar = null;
    target.progressBar = null;
    target.locationSpinner = null;
    target.locationImage = null;
  }
}
