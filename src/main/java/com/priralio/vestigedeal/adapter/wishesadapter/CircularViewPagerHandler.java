package com.priralio.vestigedeal.adapter.wishesadapter;

import android.support.v4.view.ViewPager;

import com.priralio.vestigedeal.interfaces.PageSelected;

/**
 * Makes a pager wrap around: swiping past the last page shows the first one, and swiping back
 * from the first page shows the last one. Every page change is passed on to PageSelected, which
 * moves the dot indicator.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PageSelected mPageSelected;
    private int mCurrentPosition;
    private int mScrollState;

    public CircularViewPagerHandler(ViewPager viewPager, PageSelected pageSelected) {
        mViewPager = viewPager;
        mPageSelected = pageSelected;
        mCurrentPosition = viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mPageSelected.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag that ends without the pager settling on another page was a swipe against the
        // first or last page: that is the one case to wrap.
        if (state == ViewPager.SCROLL_STATE_IDLE && mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && mViewPager.getAdapter() != null) {
            int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            } else if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            }
        }
        mScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
