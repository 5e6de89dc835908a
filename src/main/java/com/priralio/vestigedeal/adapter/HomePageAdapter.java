/*
 * Pages through a list of home banners, one image per page, and hands taps to
 * ViewClickHomePageAndroid with the page index. Each page is inflated from pager_item_home, filled
 * through Glide with the banner path or a placeholder, added to the container and returned as the
 * page key. isViewFromObject and destroyItem rely on that key being the inflated root, cast to
 * FrameLayout.
 */
package com.priralio.vestigedeal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ViewClickHomePageAndroid;
import com.priralio.vestigedeal.model.banners.HomePageData;

import java.util.List;

public class HomePageAdapter extends PagerAdapter {

    private Context mContext;
    List<HomePageData> list;
    ViewPager viewPager;
    long slideTime;
    int page = 0;
    ViewClickHomePageAndroid viewClickHomePageAndroid;
    int height, width;

    public HomePageAdapter(Context mContext, List<HomePageData> list, ViewPager viewPager, long slideTime, ViewClickHomePageAndroid viewClickHomePageAndroid) {
        this.mContext = mContext;
        this.list = list;
        this.viewPager = viewPager;
        this.slideTime = slideTime;
        this.viewClickHomePageAndroid = viewClickHomePageAndroid;

        // Reading the display requires mContext to be an Activity; otherwise the exception is
        // swallowed and height and width stay 0.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_home, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClickHomePageAndroid.onSingleClick(position);
            }
        });

        // Paths that are null, empty or the literal text null fall back to the bundled
        // placeholder. Real paths are cached on disk as both source and resized images.
        if (list.get(position).getPath() != null && !list.get(position).getPath().equalsIgnoreCase("") && !list.get(position).getPath().equalsIgnoreCase("null")) {
            Glide.with(mContext).load(list.get(position).getPath()).placeholder(R.drawable.placeholder_new).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }else{
            Glide.with(mContext).load(R.drawable.placeholder_new).placeholder(R.drawable.placeholder_new).dontAnimate().into(imageView);
        }

        pagerSwitch();

        container.addView(view);
        return view;
    }

    /**
     * Advances page cyclically on each instantiated page: with 3 banners it goes 0, 1, 2, then
     * back to 0. It counts page creations, not the page on screen.
     */
    private void pagerSwitch() {
        if (page >= list.size() - 1) {
            page = 0;
        } else {
            page++;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

}
