/*
 * The same one-page-per-URL pager, built for the bundle detail fragment. Each page is inflated
 * from pager_item, Glide loads the URL straight into the ImageView behind a placeholder, and a tap
 * passes the URL to the fragment's showImage. The fragment sits in a static field, so the fragment
 * given to the newest instance receives taps from every instance.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.DealBundleDetailFragment;

import java.util.List;

public class ViewPagerBundleAdapter extends PagerAdapter {

    private Context mContext;
    List<String> list;
    private int[] mResources;
    static DealBundleDetailFragment dealDetailFragment;

    public ViewPagerBundleAdapter(Context context, List<String> list, DealBundleDetailFragment dealDetailFragment) {
        mContext = context;
        this.list = list;
        this.dealDetailFragment = dealDetailFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view doubles as its own key, and the cast needs pager_item's root to be a
        // FrameLayout.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);



        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at tap time, at the position captured when this page was built.
                dealDetailFragment.showImage(list.get(position));
            }
        });

        // No size override or progress handling here, unlike the deal pager: Glide fits the image
        // to the ImageView's own size.
        Glide.with(mContext)
                .load(list.get(position))
                .placeholder(R.drawable.placeholder)
                .into(imageView);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((FrameLayout) object);
    }
}
