/*
 * Connects MakeWishFragment's @BindView fields to views looked up by id in the inflated layout,
 * and sets them back to null when unbind is called.
 */
package com.priralio.vestigedeal.fragment.myaccount.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class MakeWishFragment_ViewBinding implements Unbinder {
  private MakeWishFragment target;

  @UiThread
  public MakeWishFragment_ViewBinding(MakeWishFragment target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws, naming the field, if the id is
    // absent or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_wish, "field 'mToolbar'", Toolbar.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once. target is cleared first, so a second call throws
    // IllegalStateException. Nulling the fields stops the fragment from holding views after its
    // view is destroyed.
    MakeWishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.main_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
  }
}
