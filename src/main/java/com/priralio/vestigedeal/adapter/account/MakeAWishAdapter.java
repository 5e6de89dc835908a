/*
 * A fixed two-page pager: page 0 builds a ProductWish fragment titled from R.string.productwish,
 * and page 1 builds a ServiceWish fragment titled from R.string.servicewish. As a
 * FragmentPagerAdapter, it keeps created fragments in the FragmentManager, so getItem runs again
 * for a page only when that page has no existing fragment. The context is used only to read the
 * title strings.
 */
package com.priralio.vestigedeal.adapter.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.myaccount.wish.ProductWish;
import com.priralio.vestigedeal.fragment.myaccount.wish.ServiceWish;

public class MakeAWishAdapter extends FragmentPagerAdapter {
    Context mContext;

    public MakeAWishAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, and getCount's 2 keeps the pager from asking
        // for them.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ProductWish();
                break;
            case 1:
                fragment = new ServiceWish();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getResources().getString(R.string.productwish);
                break;
            case 1:
                title = mContext.getResources().getString(R.string.servicewish);
                break;
        }
        // Positions other than 0 and 1 give a null title.
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
