package com.priralio.vestigedeal.adapter.wishesadapter;

import android.content.Context;
import android.view.View;

import com.priralio.vestigedeal.interfaces.ViewClickListenCart;
import com.priralio.vestigedeal.model.wishes.Datum;

import java.util.ArrayList;

/**
 * The category picker of a product wish.
 */
public class ProductAdapter extends WishPickAdapter<Datum> {

    public ProductAdapter(Context context, ArrayList<Datum> items, ViewClickListenCart viewClickListenCart) {
        super(context, items, viewClickListenCart);
    }

    @Override
    String name(Datum item) {
        return item.getCategoryName();
    }

    @Override
    void picked(View v, int position) {
        viewClickListenCart.setOnViewCategoryClickListner(v, position);
    }
}
