/*
 * Supplies a pager with one page per image URL in the list, and inflates each page from pager_item
 * before adding it to the container. Glide loads each image as a bitmap with a placeholder, caches
 * it on disk at a 1500 by 1500 size, and hides the page's progress bar once the bitmap arrives.
 * Tapping an image passes its URL to the detail fragment held in a static field, which all
 * instances of this adapter share. Each page view is also its own key, so the pager matches pages
 * to keys by identity.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.DealDetailFragment;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    List<String> list;
    private int[] mResources;
    /**
     * Static, so each constructor call replaces the fragment that the click handlers of every
     * existing instance call.
     */
    static DealDetailFragment dealDetailFragment;

    public ViewPagerAdapter(Context context, List<String> list, DealDetailFragment dealDetailFragment) {
        mContext = context;
        this.list = list;
        this.dealDetailFragment = dealDetailFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size, so the pager only sees changes to the
        // list after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the view returned by instantiateItem, and the cast needs pager_item's root to
        // be a FrameLayout, or it throws ClassCastException.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the page is built, so a tap reads whatever URL
                // sits at that index of the list at tap time.
                dealDetailFragment.showImage(list.get(position));
            }
        });

        Glide.with(mContext)
                .load(list.get(position))
                .asBitmap()
                .placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).override(1500, 1500)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        super.onResourceReady(bitmap, anim);
                        // The bar is hidden only on a successful load, because no failure callback
                        // is overridden, so a failed load leaves it showing.
                        progressBar.setVisibility(View.GONE);
                    }
                });


        // The view is attached here and returned as the key, and destroyItem later removes this
        // same object from the container.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Delegates to PagerAdapter, whose default is POSITION_UNCHANGED, so existing pages are
        // kept rather than rebuilt when the data set changes.
        return super.getItemPosition(object);
    }
}
