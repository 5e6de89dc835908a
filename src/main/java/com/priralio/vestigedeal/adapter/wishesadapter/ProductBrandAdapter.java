package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.view.View;

import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Brand;

import java.util.ArrayList;

/**
 * The brand picker of a product wish.
 */
public class ProductBrandAdapter extends WishPickAdapter<Brand> {

    public ProductBrandAdapter(Context context, ArrayList<Brand> items, ViewClickListenCart viewClickListenCart) {
        super(context, items, viewClickListenCart);
    }

    @Override
    String name(Brand item) {
        return item.getBrandName();
    }

    @Override
    void picked(View v, int position) {
        viewClickListenCart.setOnBrandViewClickListner(v, position);
    }
}
