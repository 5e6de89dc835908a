/*
 * Shows a list of scheme banners as image rows. Each row's ImageView is filled through Glide from
 * the item's path, and tapping a row hands that path to the SchemesAdapterCallback. ViewHolder
 * gets its ImageView through ButterKnife and keeps the whole row view so the click listener can be
 * set on it. The adapter indexes straight into the list passed to the constructor, so item count
 * and bound data follow that list.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.SchemesAdapterCallback;
import com.priralio.vestigedeal.model.schemes.SchemesData;

import java.util.List;

public class SchemesAdapter extends RecyclerView.Adapter<SchemesAdapter.ViewHolder> {
    List<SchemesData> banners;
    SchemesAdapterCallback schemesAdapterCallback;
    Context mContext;
    private int lastPosition = -1;

    public SchemesAdapter(Context mContext, List<SchemesData> banners, SchemesAdapterCallback schemesAdapterCallback) {
        this.mContext = mContext;
        this.banners = banners;
        this.schemesAdapterCallback = schemesAdapterCallback;
    }

    @NonNull
    @Override
    public SchemesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_schemes, parent, false);
        return new SchemesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SchemesAdapter.ViewHolder holder, final int position) {

        SchemesData data = banners.get(position);
        // A path counts as missing when it is null, empty or the literal text null in any case. In
        // that case the placeholder drawable itself is loaded instead, so a recycled row never
        // keeps the previous banner.
        if (data.getPath() != null && !data.getPath().equalsIgnoreCase("") && !data.getPath().equalsIgnoreCase("null"))
            Glide.with(mContext).load(banners.get(position).getPath())
                    .placeholder(R.drawable.placeholder_new)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.mBannerImage);
        else
            Glide.with(mContext).load(R.drawable.placeholder_new)
                    .placeholder(R.drawable.placeholder_new)
                    .dontAnimate()
                    .into(holder.mBannerImage);

        // The listener uses position as captured at bind time and rereads banners when tapped. The
        // path is passed on as is, so the callback also gets it when it was missing and the
        // placeholder is shown.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schemesAdapterCallback.onItemClick(banners.get(position).getPath());
            }
        });

    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bannerIV)
        ImageView mBannerImage;
        View mView;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills mBannerImage from R.id.bannerIV through
            // SchemesAdapter$ViewHolder_ViewBinding, which throws if that view is absent.
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
