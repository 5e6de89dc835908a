/*
 * Orders daily deal entries by their priority read as an integer, lowest first.
 */
package com.priralio.vestigedeal.util;

import com.priralio.vestigedeal.model.productinfov2.DailyDealDetailsListV2;

import java.util.Comparator;

public class SortDailyDealsByPriority implements Comparator<DailyDealDetailsListV2> {
    @Override
    public int compare(DailyDealDetailsListV2 Obj1, DailyDealDetailsListV2 Obj2) {

        if (Integer.valueOf(Obj1.getPriority()) > Integer.valueOf(Obj2.getPriority())) {
            return 1;
        } else if (Integer.valueOf(Obj1.getPriority()).equals(Integer.valueOf(Obj2.getPriority()))) {
            return 0;
        } else {
            return -1;
        }

    }
}
