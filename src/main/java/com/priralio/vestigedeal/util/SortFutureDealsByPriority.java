/*
 * Orders future deal entries by integer priority, lowest first.
 */
package com.priralio.vestigedeal.util;

import com.priralio.vestigedeal.model.FutureDealDetailsList;

import java.util.Comparator;

public class SortFutureDealsByPriority implements Comparator<FutureDealDetailsList> {
    @Override
    public int compare(FutureDealDetailsList Obj1, FutureDealDetailsList Obj2) {

        // Integer.compare returns only the sign and never subtracts, so extreme priority values
        // cannot overflow the result.
        return Integer.compare(Integer.valueOf(Obj1.getPriority()), Integer.valueOf(Obj2.getPriority()));

    }
}
