package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.view.View;

import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.SubCategory;

import java.util.ArrayList;

/**
 * The subcategory picker of a product wish.
 */
public class ProductSubAdapter extends WishPickAdapter<SubCategory> {

    public ProductSubAdapter(Context context, ArrayList<SubCategory> items, ViewClickListenCart viewClickListenCart) {
        super(context, items, viewClickListenCart);
    }

    @Override
    String name(SubCategory item) {
        return item.getSubcategoryName();
    }

    @Override
    void picked(View v, int position) {
        viewClickListenCart.setOnSubCategoryViewClickListner(v, position);
    }
}
