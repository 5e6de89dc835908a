/*
 * Groups one cart item with a list of child cart items, all CartInfoItem, as a plain bean;
 * childItems stays null until set, and the getter returns the stored list itself.
 */
package com.priralio.vestigedeal.model.orderreview;

import com.priralio.vestigedeal.model.CartInfoItem;

import java.util.List;

public class MainItemList {

    private CartInfoItem item;
    private List<CartInfoItem> childItems;

    public CartInfoItem getItem() {
        return item;
    }

    public void setItem(CartInfoItem item) {
        this.item = item;
    }

    public List<CartInfoItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<CartInfoItem> childItems) {
        this.childItems = childItems;
    }
}
