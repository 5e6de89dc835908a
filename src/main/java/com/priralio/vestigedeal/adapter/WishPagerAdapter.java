/*
 * A tab pager for the wish screen whose page count comes from the caller. Position 0 builds a new
 * TabWishCategoryFragment, and every other position yields null.
 */
package com.priralio.vestigedeal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priralio.vestigedeal.fragment.TabWishCategoryFragment;
import com.priralio.vestigedeal.fragment.WishFragment;

public class WishPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    WishFragment wishFragment;

    public WishPagerAdapter(FragmentManager fm, int NumOfTabs, WishFragment wishFragment) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.wishFragment = wishFragment;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter calls this only when it holds no live fragment for the page,
        // so a new instance is made each time the page is rebuilt.
        switch (position) {
            case 0:
                TabWishCategoryFragment tab1 = new TabWishCategoryFragment();
                return tab1;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
