/*
 * Orders wish deal entries by integer priority, lowest first.
 */
package com.priralio.vestigedeal.util;

import com.priralio.vestigedeal.model.WishDealsList;

import java.util.Comparator;

public class SortExpiredDealsByPriority implements Comparator<WishDealsList> {
    @Override
    public int compare(WishDealsList Obj1, WishDealsList Obj2) {

        // Priorities 3 and 7 give -1, so the 3 sorts first; equal values give 0, which lets a
        // stable sort such as Collections.sort keep them in input order.
        if (Integer.valueOf(Obj1.getPriority()) > Integer.valueOf(Obj2.getPriority())) {
            return 1;
        } else if (Integer.valueOf(Obj1.getPriority()) < Integer.valueOf(Obj2.getPriority())) {
            return -1;
        } else {
            return 0;
        }

    }
}
