/*
 * Gson model for a subcategory node: subcategory_id and subcategory_name map to strings and
 * children maps to a list of Child2 nodes. Any key that is absent from the JSON leaves its field
 * null.
 */
package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Child {

    @SerializedName("children")
    private ArrayList<Child2> mChildren;
    @SerializedName("subcategory_id")
    private String mSubcategoryId;
    @SerializedName("subcategory_name")
    private String mSubcategoryName;

    /**
     * The list itself is handed out and taken in, so the caller and this object share it.
     */
    public ArrayList<Child2> getChildren() {
        return mChildren;
    }

    public void setChildren(ArrayList<Child2> children) {
        mChildren = children;
    }

    public String getSubcategoryId() {
        return mSubcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        mSubcategoryId = subcategoryId;
    }

    public String getSubcategoryName() {
        return mSubcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        mSubcategoryName = subcategoryName;
    }

}
