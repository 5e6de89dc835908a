/*
 * Orders wish categories by their integer position, lowest first.
 */
package com.priralio.vestigedeal.util;

import com.priralio.vestigedeal.model.WishCategoryDataDTO;

import java.util.Comparator;

public class SortWishCategoryByPriority implements Comparator<WishCategoryDataDTO> {
    @Override
    public int compare(WishCategoryDataDTO Obj1, WishCategoryDataDTO Obj2) {

        // Two categories that are both at position 2 compare as 0, so a stable sort keeps them in
        // input order.
        return Integer.compare(Integer.valueOf(Obj1.getPosition()), Integer.valueOf(Obj2.getPosition()));

    }
}
