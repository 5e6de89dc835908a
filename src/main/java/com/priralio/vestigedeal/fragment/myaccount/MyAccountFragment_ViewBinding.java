/*
 * Connects a fragment's layout to its view fields and its logout click handler, using ButterKnife
 * helpers. The constructor looks up each view in the given root by id, checks its type, and stores
 * it on the fragment. It also makes the logout button forward clicks to the fragment's submit
 * method. unbind reverses all of this and may run only once per binding.
 */
package com.priralio.vestigedeal.fragment.myaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.utils.UserAvatar;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's logoutButton field has been
   * cleared.
   */
  private View logoutButtonView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    target.recyclerMenuView = Utils.findRequiredViewAsType(source, R.id.recyclerMenuView, "field 'recyclerMenuView'",
        RecyclerView.class);
    target.distributorId = Utils.findRequiredViewAsType(source, R.id.distributorId, "field 'distributorId'", TextView.class);
    target.distributorEmail = Utils.findRequiredViewAsType(source, R.id.distributorEmail, "field 'distributorEmail'", TextView.class);
    target.distributorNumber = Utils.findRequiredViewAsType(source, R.id.distributorNumber, "field 'distributorNumber'", TextView.class);
    target.distributorName = Utils.findRequiredViewAsType(source, R.id.distributorName, "field 'distributorName'", TextView.class);
    // The lookup and the cast are split here because the same view also needs a listener; the
    // description names both the field and submit so a failed lookup reports everything that
    // depended on it.
    View view = Utils.findRequiredView(source, R.id.logoutButton, "field 'logoutButton' and method 'submit'");
    target.logoutButton = Utils.castView(view, R.id.logoutButton, "field 'logoutButton'", Button.class);
    logoutButtonView = view;
    // The debouncing listener drops rapid repeat clicks before they reach submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", UserAvatar.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // These ids do not match their field names (searchtoolbar, tool_bar_account, main_title,
    // locationList), so renaming a field or an id needs both sides checked.
    target.searchToolbar = Utils.findRequiredViewAsType(source, R.id.searchtoolbar, "field 'searchToolbar'", Toolbar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_account, "field 'toolbar'", Toolbar.class);
    target.title =  Utils.findRequiredViewAsType(source, R.id.main_title, "field 'title'", TextView.class);
    target.locationSpinner = Utils.findRequiredViewAsType(source, R.id.locationList, "field 'locationSpinner'", Spinner.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.locationImage, "field 'locationImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // A second call throws instead of passing silently, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMenuView = null;
    target.distributorId = null;
    target.distributorEmail = null;
    target.distributorNumber = null;
    target.distributorName = null;
    target.logoutButton = null;
    target.userAvatar = null;
    target.versionCode = null;
    target.progressBar = null;
    target.searchToolbar = null;
    target.toolbar = null;
    target.title = null;
    target.locationSpinner = null;
    target.locationImage = null;

    // The anonymous listener holds the fragment, so removing it lets the fragment be released
    // while the button view lives on.
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
  }
}
