package com.priralio.vestigedeal.adapter.account.referandearn;

import android.content.Context;

import com.priralio.vestigedeal.model.refernearn.RefferalCouponData;
import com.priralio.vestigedeal.model.refernearn.ReffereeModal;

import java.util.ArrayList;

/**
 * The referee-status grid: the same rows as the referred list.
 */
public class RefereeAdapter extends RefferedAdapter {

    public RefereeAdapter(Context mContext, ArrayList<ReffereeModal.Data> data) {
        super(mContext, new ArrayList<RefferalCouponData>(data));
    }
}
