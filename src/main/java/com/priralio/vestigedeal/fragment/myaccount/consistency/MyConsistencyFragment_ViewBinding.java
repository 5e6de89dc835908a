/*
 * Assigns the consistency fragment's tab strip, pager, toolbar and title fields from views found
 * under a given root view, and clears them again on unbind. The constructor must run on the UI
 * thread after the layout exists. unbind may run only once, because the first call nulls the
 * target and a second call throws.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class MyConsistencyFragment_ViewBinding implements Unbinder {
  private MyConsistencyFragment target;

  @UiThread
  public MyConsistencyFragment_ViewBinding(MyConsistencyFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all four ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_consistency, "field 'mToolbar'", Toolbar.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsistencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target before clearing the fields is what makes a repeat unbind throw
    // rather than pass silently.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mToolbar = null;
    target.main_title = null;
  }
}
