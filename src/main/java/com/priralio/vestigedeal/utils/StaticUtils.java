/*
 * Copies the product ids from a list of kitting items into one of two shared lists held on
 * MyApplication, one used for the cart and one for buy-now.
 */
package com.priralio.vestigedeal.utils;

import com.priralio.vestigedeal.activity.MyApplication;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.util.ArrayList;
import java.util.List;

public class StaticUtils {
    public static ArrayList<String> cartIdArray(List<DynamicKittingInner> dynamicKittingInnerList) {
        // Appends without clearing the list or checking for duplicates, so passing the same items
        // twice adds each id twice. The shared list itself is returned, so changes made through
        // the result affect MyApplication.cartItemArray.
        for (int i = 0; i < dynamicKittingInnerList.size(); i++) {
            MyApplication.cartItemArray.add(dynamicKittingInnerList.get(i).getProductId());
        }

        return MyApplication.cartItemArray;
    }

    public static ArrayList<String> cartIdArrayBuyNow(List<DynamicKittingInner> dynamicKittingInnerList) {
        // Works like cartIdArray but appends to and returns MyApplication.butnowCartItemArray.
        for (int i = 0; i < dynamicKittingInnerList.size(); i++) {
            MyApplication.butnowCartItemArray.add(dynamicKittingInnerList.get(i).getProductId());
        }

        return MyApplication.butnowCartItemArray;
    }
}
