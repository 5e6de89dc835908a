/*
 * Holds one category as Gson fills it: its id and name as strings, plus two lists, subcategories
 * and brands. Either list is null when its key is absent.
 */
package com.priralio.vestigedeal.model.wishes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One wish category of makeawishcategoryV2/, with its subcategories and brands.
 */
public class Datum {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("subcategory")
    private ArrayList<SubCategory> subcategory;
    /**
     * Brands sit beside the subcategories in the category, not inside them.
     */
    @SerializedName("brand")
    private ArrayList<Brand> brand;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<SubCategory> getSubcategory() {
        return subcategory;
    }

    public ArrayList<Brand> getBrand() {
        return brand;
    }
}
