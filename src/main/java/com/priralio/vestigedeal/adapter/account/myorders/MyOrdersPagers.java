/*
 * Supplies the two tabs of the orders screen. Position 0 builds an OrderWiseFragment titled with
 * the orderwise string, and position 1 an ItemWiseFragment titled with the itemwise string.
 * getCount fixes the count at two, so the pager never asks for the other positions that return
 * null.
 */
package com.priralio.vestigedeal.adapter.account.myorders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.myaccount.myorders.ItemWiseFragment;
import com.priralio.vestigedeal.fragment.myaccount.myorders.OrderWiseFragment;

public class MyOrdersPagers extends FragmentPagerAdapter {
    Context mContext;
    public MyOrdersPagers(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return  new OrderWiseFragment();
        } else if(position == 1){
            return  new ItemWiseFragment();
        }
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        if(position == 0) {
            // Titles are read from resources on each call, so they follow the context's current
            // configuration.
            return mContext.getResources().getString(R.string.orderwise);
        } else if(position == 1) {
            return mContext.getResources().getString(R.string.itemwise);
        }
        return null;
    }
    @Override
    public int getCount()
    {
        return 2;
    }
}
