/*
 * Renders kit products as list rows or grid cards, with blank cells for null entries, and hands
 * taps on a product to an OnViewClickListner supplied by the caller. getItemViewType picks the
 * layout for each position from a static list/grid flag in one of two fragments.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in price, BV, PV,
 * weight and the quantity. Quantities come from cartListArray: a cart entry with the same product
 * id overrides the item's count and is written back into the item. When the stored delivery type
 * is browse, the add and stepper controls are disabled.
 */
package com.priralio.vestigedeal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.curd.MyPrefs;
import com.priralio.vestigedeal.fragment.BrandWiseKitchenCategoryFragment;
import com.priralio.vestigedeal.fragment.KitchenCategoryFragment;
import com.priralio.vestigedeal.interfaces.OnViewClickListner;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AdapterKitchenCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Items to display. A null entry stands for an empty cell and gets a BlankViewHolder. The list
     * is held by reference and is passed whole, with the position, to every click callback.
     */
    List<DynamicKittingInner> dealDynamicInnerList;
    KitchenCategoryFragment kitchenCategoryFragment;
    Context context;
    /**
     * Current cart contents. They are matched to display items by product id, ignoring case, to
     * set each item's count.
     */
    List<DynamicKittingInner> cartListArray;
    MyPrefs myPrefs;
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder, which returns null
     * for any other value.
     */
    private final int VIEW_TYPE_LIST_ITEM = 0;
    private final int VIEW_TYPE_GRID_ITEM = 1;
    private static final int VIEW_TYPE_BLANK_ITEM = 2;

    String flagEditCart;

    OnViewClickListner onViewClickListner;
    /**
     * Chooses which fragment's static isListViewDK flag getItemViewType reads:
     * KitchenCategoryFragment when true, BrandWiseKitchenCategoryFragment when false.
     */
    Boolean isFromDKMainPage = true;

    public AdapterKitchenCategory(Context context, List<DynamicKittingInner> dealDynamicInnerList, OnViewClickListner onViewClickListner, String flagEditCart, List<DynamicKittingInner> cartListArray, boolean isFromDKMainPage) {
        this.context = context;
        this.cartListArray = cartListArray;
        this.dealDynamicInnerList = dealDynamicInnerList;
        this.onViewClickListner = onViewClickListner;
        this.isFromDKMainPage = isFromDKMainPage;
        this.flagEditCart =flagEditCart;
        // Read on each bind to get the delivery type that turns the cart controls on or off.
        myPrefs = new MyPrefs(context);
    }

    /**
     * One holder serves both the list and the grid layout, so both layouts must declare every id
     * looked up here; an id a layout lacks leaves its field null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView item_image,icon_minus,icon_plus;
        TextView weightText, addButton, savePrice, dealPrice, countAdded, headline_text, bvValue, pvValue,mainPrice;
        LinearLayout plusMinusLayout;
        RelativeLayout mainLayoutClick;

        public ItemViewHolder(View v) {
            super(v);
            item_image = v.findViewById(R.id.item_image);
            icon_minus = v.findViewById(R.id.icon_minus);
            icon_plus = v.findViewById(R.id.icon_plus);
            weightText = v.findViewById(R.id.weightText);
            addButton = v.findViewById(R.id.addButton);
            savePrice = v.findViewById(R.id.savePrice);
            dealPrice = v.findViewById(R.id.dealPrice);
            plusMinusLayout = v.findViewById(R.id.plusMinusLayout);
            countAdded = v.findViewById(R.id.countAdded);
            headline_text = v.findViewById(R.id.headline_text);
            bvValue = v.findViewById(R.id.bvValue);
            pvValue = v.findViewById(R.id.pvValue);
            mainPrice = v.findViewById(R.id.mainPrice);
            mainLayoutClick = v.findViewById(R.id.mainLayoutClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LIST_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_inner_list, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_GRID_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_inner_list_grid, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_BLANK_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_item, parent, false);
            return new BlankViewHolder(view);
        }

        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolderr, final int position) {
        // Blank cells need no binding. Every other holder is an ItemViewHolder, because
        // onCreateViewHolder makes those for both the list and grid types.
        if (getItemViewType(position) != VIEW_TYPE_BLANK_ITEM) {
            final ItemViewHolder viewHolder = (ItemViewHolder) viewHolderr;
            final DynamicKittingInner dealInnerItem = dealDynamicInnerList.get(position);

            // Glide loads getImages() into the image view at 500 by 500 pixels and shows the
            // placeholder drawable until loading ends.
            Glide.with(context)
                    .load(dealInnerItem.getImages())
                    .placeholder(R.drawable.placeholder)
                    .override(500, 500)
                    .into(viewHolder.item_image);


                viewHolder.headline_text.setText(dealInnerItem.getName().toString().trim());

                    // With a special price, only the deal price line is shown. With none, all
                    // three price views are hidden, so mainPrice and savePrice stay hidden in both
                    // branches.
                    if (dealInnerItem.getSpecialPrice() != null && !dealInnerItem.getSpecialPrice().equalsIgnoreCase("")) {
                        viewHolder.mainPrice.setVisibility(View.GONE);
                        viewHolder.savePrice.setVisibility(View.GONE);
                        viewHolder.dealPrice.setVisibility(View.VISIBLE);
                        // CEILING rounds up to two places: "12.341" becomes 12.35 and "12.3"
                        // becomes 12.30. A non-numeric string makes the BigDecimal constructor
                        // throw NumberFormatException.
                        BigDecimal bigDecimal = new BigDecimal(dealInnerItem.getSpecialPrice()).setScale(2, RoundingMode.CEILING);
                        viewHolder.dealPrice.setText(Html.fromHtml("Price: <b> ₹ " + bigDecimal.toString() + "</b>"));
                    } else {
                        viewHolder.dealPrice.setVisibility(View.GONE);
                        viewHolder.mainPrice.setVisibility(View.GONE);
                        viewHolder.savePrice.setVisibility(View.GONE);
                    }

                    // BV is hidden only for null or the exact text "0", so "0.00" still shows as
                    // 0.00. INVISIBLE, unlike GONE, keeps the view's space in the layout; PV below
                    // follows the same rule.
                    if (dealInnerItem.getBv() != null && !dealInnerItem.getBv().equalsIgnoreCase("0")) {
                        BigDecimal bigDecimal = new BigDecimal(dealInnerItem.getBv()).setScale(2, RoundingMode.CEILING);
                        viewHolder.bvValue.setText(Html.fromHtml("BV: <b>" + bigDecimal.toString() + "</b>"));
                        viewHolder.bvValue.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.bvValue.setVisibility(View.INVISIBLE);
                    }
                    if (dealInnerItem.getPv() != null && !dealInnerItem.getPv().equalsIgnoreCase("0")) {
                        viewHolder.pvValue.setVisibility(View.VISIBLE);

                        BigDecimal bigDecimal = new BigDecimal(dealInnerItem.getPv()).setScale(2, RoundingMode.CEILING);
                        viewHolder.pvValue.setText(Html.fromHtml("PV: <b>" + bigDecimal.toString() + "</b>"));
                    } else
                        viewHolder.pvValue.setVisibility(View.INVISIBLE);
                    // Weight is hidden, with its space removed, for null, empty or "0". Otherwise
                    // it shows to two places followed by getUom(), so "1.5" appears as 1.50 and
                    // then the unit.
                    if (dealInnerItem.getWeight() != null && !dealInnerItem.getWeight().equalsIgnoreCase("") && !dealInnerItem.getWeight().equalsIgnoreCase("0")) {
                        BigDecimal bigDecimal = new BigDecimal(dealInnerItem.getWeight()).setScale(2, RoundingMode.CEILING);
                        viewHolder.weightText.setVisibility(View.VISIBLE);
                        viewHolder.weightText.setText(Html.fromHtml("Weight: <b>" + bigDecimal.toString() + " " + dealInnerItem.getUom() + "</b>"));
                    } else {
                        viewHolder.weightText.setVisibility(View.GONE);
                    }



            // Starts from the item's own count, then checks each cart entry in turn. A match
            // writes the cart count to the text and into the item. A non-match rewrites the item's
            // count, which after a match already equals the cart count. Example: cart [A:2, B:1]
            // and item A with count 0 gives A setting 2 and storing 2, then B rewriting 2. If no
            // entry matches, the item's own count stays.
            viewHolder.countAdded.setText("" + dealInnerItem.getCount());
            for (int i = 0; i < cartListArray.size(); i++) {
                if (cartListArray.get(i).getProductId().equalsIgnoreCase(dealInnerItem.getProductId())) {
                    viewHolder.countAdded.setText("" + cartListArray.get(i).getCount());
                    // setCount changes the item inside dealDynamicInnerList itself, so the cart
                    // quantity persists across rebinds and is part of the list passed to the click
                    // callbacks.
                    dealInnerItem.setCount(cartListArray.get(i).getCount());
                } else {
                    viewHolder.countAdded.setText("" + dealInnerItem.getCount());
                }
            }


            // Any delivery type other than browse enables the cart controls. getDeliveryType must
            // not return null here, or the call throws NullPointerException.
            if (!myPrefs.getDeliveryType().equalsIgnoreCase("browse")) {
                viewHolder.addButton.setEnabled(true);
                viewHolder.addButton.setBackground(context.getResources().getDrawable(R.drawable.circle_add_draw));
                viewHolder.plusMinusLayout.setEnabled(true);
                // The count text set above decides which control shows: above zero the plus/minus
                // stepper, otherwise the add button. parseInt throws if the text is not an
                // integer.
                if (Integer.parseInt(viewHolder.countAdded.getText().toString()) > 0) {
                    viewHolder.addButton.setVisibility(View.GONE);
                    viewHolder.plusMinusLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addButton.setVisibility(View.VISIBLE);
                    viewHolder.addButton.setBackground(context.getResources().getDrawable(R.drawable.circle_add_draw));
                    viewHolder.plusMinusLayout.setVisibility(View.GONE);
                }

                // The callbacks are overloads whose argument lists tell the actions apart. Add
                // passes the add button, stepper and count view. Minus passes the minus icon,
                // count view, stepper and add button. Plus passes the plus icon and count view.
                // Every overload also receives the position and the whole list.
                viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClickListner.setOnViewClickListner(viewHolder.addButton, viewHolder.plusMinusLayout, viewHolder.countAdded, position, dealDynamicInnerList);
                    }
                });
                viewHolder.icon_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClickListner.setOnViewClickListner(viewHolder.icon_minus, viewHolder.countAdded, viewHolder.plusMinusLayout, viewHolder.addButton, position, dealDynamicInnerList);
                    }
                });

                viewHolder.icon_plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClickListner.setOnViewClickListner(viewHolder.icon_plus, viewHolder.countAdded, position, dealDynamicInnerList);
                    }
                });
            } else {
                // In browse mode the add button and stepper are disabled, the add button gets the
                // disabled background, and no cart listeners are attached in this branch.
                viewHolder.addButton.setEnabled(false);
                viewHolder.addButton.setBackground(context.getResources().getDrawable(R.drawable.disabled_button));

                viewHolder.plusMinusLayout.setEnabled(false);
            }
            // Title and image taps are forwarded in both modes, passing only the tapped view, the
            // position and the list.
            viewHolder.headline_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClickListner.setOnViewClickListner(viewHolder.headline_text, position, dealDynamicInnerList);
                }
            });
            viewHolder.item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onViewClickListner.setOnViewClickListner(viewHolder.item_image, position, dealDynamicInnerList);
                }
            });
        }

    }

    /**
     * Holds the blank_item view shown for null entries; it binds nothing.
     */
    public static class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, since each one takes a blank cell.
        return dealDynamicInnerList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // A null entry is a blank cell in either mode. Otherwise the chosen fragment's static
        // isListViewDK flag selects the list layout when true and the grid when false. The flag is
        // read on every call, so items must be rebound for a change to take effect.
        if (isFromDKMainPage){
            if (dealDynamicInnerList.get(position) == null) {
                return VIEW_TYPE_BLANK_ITEM;
            } else if (!KitchenCategoryFragment.isListViewDK) {
                return VIEW_TYPE_GRID_ITEM;
            } else {
                return VIEW_TYPE_LIST_ITEM;
            }

        }else {
            if (dealDynamicInnerList.get(position) == null) {
                return VIEW_TYPE_BLANK_ITEM;
            } else if (!BrandWiseKitchenCategoryFragment.isListViewDK) {
                return VIEW_TYPE_GRID_ITEM;
            } else {
                return VIEW_TYPE_LIST_ITEM;
            }
        }


    }

}
