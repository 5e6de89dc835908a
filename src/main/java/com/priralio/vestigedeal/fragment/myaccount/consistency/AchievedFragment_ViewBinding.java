/*
 * Connects AchievedFragment's seven bound view fields to views found by id under a root view, and
 * clears them again on unbind. After the constructor runs every field is set; after unbind every
 * field is null and the binding cannot be used again.
 */
package com.priralio.vestigedeal.fragment.myaccount.consistency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class AchievedFragment_ViewBinding implements Unbinder {
  private AchievedFragment target;

  @UiThread
  public AchievedFragment_ViewBinding(AchievedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mMonthRecycler = Utils.findRequiredViewAsType(source, R.id.monthRecycler, "field 'mMonthRecycler'", RecyclerView.class);
    target.mConsistencyRecycler = Utils.findRequiredViewAsType(source, R.id.consistencyRecycler, "field 'mConsistencyRecycler'", RecyclerView.class);
    target.recyclerInfo = Utils.findRequiredViewAsType(source, R.id.recyclerInfo, "field 'recyclerInfo'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.mCustomTableLL = Utils.findRequiredViewAsType(source, R.id.customTableLL, "field 'mCustomTableLL'", LinearLayout.class);
    target.mTermsAndConditionWebview = Utils.findRequiredViewAsType(source, R.id.termsAndConditionWebview, "field 'mTermsAndConditionWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievedFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, which makes unbind
    // one-shot.
    this.target = null;

    target.mMonthRecycler = null;
    target.mConsistencyRecycler = null;
    target.recyclerInfo = null;
    target.noData = null;
    target.mCustomTableLL = null;
    target.mTermsAndConditionWebview = null;
    target.mProgressBar = null;
  }
}
