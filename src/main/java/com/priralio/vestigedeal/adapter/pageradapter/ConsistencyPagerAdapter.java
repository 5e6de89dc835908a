/*
 * Supplies the two tabs of a pager: an AchievedFragment at position 0 and a HistoryFragment at
 * position 1, with titles read from string resources through the given Context.
 * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
 * only for a page it does not yet hold.
 */
package com.priralio.vestigedeal.adapter.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.myaccount.consistency.AchievedFragment;
import com.priralio.vestigedeal.fragment.myaccount.consistency.HistoryFragment;

public class ConsistencyPagerAdapter extends FragmentPagerAdapter {
    Context mContext;

    public ConsistencyPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new AchievedFragment();
        } else if (position == 1) {
            return new HistoryFragment();
        }
        // getCount limits positions to 0 and 1, so the pager does not reach this null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {

            return mContext.getResources().getString(R.string.achived);
        } else if (position == 1) {
            return mContext.getResources().getString(R.string.history);
        }

        return null;
    }


    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 2;
    }
}
