package com.priralio.vestigedeal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priralio.vestigedeal.fragment.MyOrderFragment;
import com.priralio.vestigedeal.fragment.MyProfileFragment;

/**
 * The tabs of the older account screen: "My Orders" and "My Profile".
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MyOrderFragment() : new MyProfileFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
