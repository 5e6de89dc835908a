/*
 * Supplies two tabs for a pager: ReffereCouponFragment at position 0 and RefferedCouponsFragment
 * at position 1, titled from R.string.reffere and R.string.referred. FragmentPagerAdapter keeps
 * the fragments it creates in the FragmentManager and calls getItem only for a page it does not
 * yet hold.
 */
package com.priralio.vestigedeal.adapter.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.ReffereCouponFragment;
import com.priralio.vestigedeal.fragment.myaccount.referandearn.RefferedCouponsFragment;

public class ReferPagerAdapter extends FragmentPagerAdapter {
    Context mContext;

    public ReferPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        if (position == 1) {
            fragment = new RefferedCouponsFragment();
        } else if (position == 0) {
            fragment = new ReffereCouponFragment();
        }
        // Stays null for any position other than 0 or 1; a count of 2 keeps the pager from asking
        // for one.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 1) {

            return mContext.getResources().getString(R.string.referred);
        } else if (position == 0) {
            return mContext.getResources().getString(R.string.reffere);
        }
        return null;
    }


    @Override
    public int getCount() {
        // The tab count, which must match the positions handled in getItem and getPageTitle.
        return 2;
    }
}
