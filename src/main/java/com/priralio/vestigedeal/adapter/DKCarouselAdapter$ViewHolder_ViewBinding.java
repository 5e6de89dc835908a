/*
 * Generated ButterKnife binding. Its constructor finds filterLabelTV inside the row view and
 * stores it in the holder's mFilterLabelTV, and unbind releases that reference. The
 * ButterKnife.bind call in the holder's constructor is what creates this object.
 */
package com.priralio.vestigedeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priralio.vestigedeal.R;

public class DKCarouselAdapter$ViewHolder_ViewBinding implements Unbinder {
	private DKCarouselAdapter.ViewHolder target;

	@UiThread
	public DKCarouselAdapter$ViewHolder_ViewBinding(DKCarouselAdapter.ViewHolder target, View source) {
		this.target = target;

		target.mFilterLabelTV = Utils.findRequiredViewAsType(source, R.id.filterLabelTV, "field 'mFilterLabelTV'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DKCarouselAdapter.ViewHolder target = this.target;
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mFilterLabelTV = null;
	}
}
