/*
 * Shows the account menu as a list of rows, each with a title, an icon chosen from the entry's
 * code and a background that alternates by position. Row views are bound through Butter Knife in
 * the ViewHolder constructor. A tap on a row goes to the ViewListenerAccount given to the
 * constructor, along with the row's layout and position, so the screen that owns the listener
 * decides what each entry opens.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.interfaces.ViewListenerAccount;
import com.priralio.vestigedeal.model.myaccount.AccountMenuList;
import com.priralio.vestigedeal.utility.OnSingleClickListener;

import java.util.ArrayList;

public class MenuAdapterAccount extends RecyclerView.Adapter<MenuAdapterAccount.ViewHolder> {
    Context mContext;
    ArrayList<AccountMenuList> mAccountMenuLists;
    /**
     * Receives every row tap, with the position captured at bind time.
     */
    ViewListenerAccount mViewListenerAccount;

    public MenuAdapterAccount(Context context, ArrayList<AccountMenuList> mAccountMenuLists, ViewListenerAccount viewListenerAccount) {
        this.mContext = context;
        this.mAccountMenuLists = mAccountMenuLists;
        this.mViewListenerAccount = viewListenerAccount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView but leaves attaching it to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_menu_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final com.priralio.vestigedeal.adapter.MenuAdapterAccount.ViewHolder holder, final int position) {
        final AccountMenuList acm = mAccountMenuLists.get(position);

        // Even positions get grey and odd ones white, so positions 0, 1 and 2 give grey, white and
        // grey. Both branches set a colour because a recycled row keeps its last one.
        if (position % 2 == 0) {
            holder.constraintLayout.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
        } else {
            holder.constraintLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.menuName.setText(acm.getTitle() + "");
        holder.constraintLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passing the layout lets the listener tell which view was tapped.
                mViewListenerAccount.setOnViewClickListner(holder.constraintLayout, position);
            }
        });

        String val = acm.getCode();
        imageHandling(val, holder, position);
    }

    /**
     * Maps the menu code to an icon in two steps, first code to index, then index to drawable. A
     * code not listed clears the image view, so a recycled row does not keep the icon it showed
     * before. The code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private void imageHandling(String code, ViewHolder holder, int position) {
        // A code outside the first switch leaves -1, which reaches the empty default of the second
        // switch, so the image stays cleared.
        int number = -1;
        switch (code) {
            case "orders":
                number = 0;
                break;
            case "wishlist":
                number = 1;
                break;
            case "storecredit":
                number = 2;
                break;
            case "address":
                number = 3;
                break;
            case "consistency":
                number = 4;
                break;
            case "referandearn":
                number = 5;
                break;
            default:
                holder.menuImage.setImageDrawable(null);
                break;
        }
        switch (number) {
            case 0:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_order));
                break;
            case 1:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_save));
                break;
            case 2:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_wallet));
                break;
            case 3:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_address));
                break;
            case 4:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_consistency));
                break;
            case 5:
                holder.menuImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_earn));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mAccountMenuLists.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the three annotated fields from the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menuImage)
        ImageView menuImage;
        @BindView(R.id.menuName)
        TextView menuName;
        @BindView(R.id.constraintLayout)
        ConstraintLayout constraintLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
