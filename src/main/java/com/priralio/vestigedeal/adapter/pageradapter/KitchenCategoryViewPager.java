/*
 * Pages through a list of image URL strings, loading each one into a pager item with Glide. A
 * placeholder is shown when an entry is empty. The adapter is built with one of two fragment
 * types, and a tap on an image passes that image's string to the fragment's showImage. Each page
 * view is added to the container and also serves as the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package com.priralio.vestigedeal.adapter.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.BrandWiseKitchenCategoryFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;

import java.util.List;

public class KitchenCategoryViewPager extends PagerAdapter {

    private Context mContext;
    List<String> list;
    /**
     * The constructor used decides which of these two fields is set; the other stays null.
     */
    KitchenCategoryFragment dealDynamicKitFragment;
    BrandWiseKitchenCategoryFragment brandWiseKitchenCategoryFragment;

    public KitchenCategoryViewPager(Context mContext, List<String> list, KitchenCategoryFragment dealDynamicKitFragment) {
        this.mContext = mContext;
        this.list = list;
        this.dealDynamicKitFragment = dealDynamicKitFragment;
    }

    public KitchenCategoryViewPager(Context mContext, List<String> list, BrandWiseKitchenCategoryFragment brandWiseKitchenCategoryFragment) {
        this.mContext = mContext;
        this.list = list;
        this.brandWiseKitchenCategoryFragment = brandWiseKitchenCategoryFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_dk, container, false);
        ImageView imageView = view.findViewById(R.id.img_pager_item);
        // The position is captured when the page is created, so a tap on page 2 passes
        // list.get(2). The KitchenCategoryFragment is checked before the brand-wise fragment.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dealDynamicKitFragment != null) {
                    dealDynamicKitFragment.showImage(list.get(position));

                } else if (brandWiseKitchenCategoryFragment != null) {
                    brandWiseKitchenCategoryFragment.showImage(list.get(position));

                }

            }
        });

        // A null, empty or literal "null" entry (in any case) loads the placeholder drawable
        // instead of a URL.
        if (list.get(position) == null || list.get(position).equalsIgnoreCase("") || list.get(position).equalsIgnoreCase("null")) {
            Glide.with(mContext).load(R.drawable.placeholder_new).placeholder(R.drawable.placeholder_new).dontAnimate().into(imageView);
        } else {
            Glide.with(mContext).load(list.get(position)).placeholder(R.drawable.placeholder_new).dontAnimate().into(imageView);
        }
        // The pager needs the page view added to the container here; returning that view makes it
        // the page's key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of pager_item_dk to be a FrameLayout; any other root type throws
        // ClassCastException.
        container.removeView((FrameLayout) object);
    }
}
