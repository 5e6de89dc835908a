/*
 * Connects a MyOrders object to its layout by looking up seven views by id under source and
 * storing each one in the matching field of the target. unbind() sets those same fields to null
 * and lets go of the target, so the views are no longer held after teardown.
 */
package com.priralio.vestigedeal.fragment.myaccount.myorders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class MyOrders_ViewBinding implements Unbinder {
  private MyOrders target;

  @UiThread
  public MyOrders_ViewBinding(MyOrders target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent or the view is of another class,
    // and the message names the field, so a layout that lacks any of these seven views fails here
    // at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_myorder, "field 'mToolbar'", Toolbar.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrders target = this.target;
    // Clearing this.target makes each binding single-use: a second unbind() finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.main_title = null;
    target.searchToolbar = null;
    target.mToolbar = null;
    target.locationSpinner = null;
    target.locationImage = null;
  }
}
