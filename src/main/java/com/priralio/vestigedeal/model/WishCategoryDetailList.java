/*
 * Mutable holder of one wish category's id, parent id and name, all plain Strings set one by one
 * through setters; nothing validates them or links them to other entries.
 */
package com.priralio.vestigedeal.model;

/**
 * One wish category, held in MyApplication.wishCategoryDetailLists.
 */
public class WishCategoryDetailList {

    private String category_id;
    private String parent_id;
    private String category_name;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
