/*
 * Holds a top-level category's text values and two separate lists of CategoryChildList entries,
 * with getters and setters and no logic. Unlike its children, it does not implement Serializable,
 * and it has no JSON annotations.
 */
package com.priralio.vestigedeal.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {

    /**
     * Fields have no access modifier, so same-package code can change them without the setters.
     */
    String strcategory_id1;
    String strimage_url1, strlevel1, strposition1, str_is_active1, strname1, strparent_id1, imageUrl;

    /**
     * Both lists start empty and are independent: filling one does not fill the other, so callers
     * must use the one they mean.
     */
    List<CategoryChildList> childList = new ArrayList<>();
    List<CategoryChildList> childListArray = new ArrayList<>();

    public List<CategoryChildList> getChildListArray() {
        return childListArray;
    }

    /**
     * Replaces the list reference, so passing null makes later getChildListArray calls return null
     * instead of an empty list.
     */
    public void setChildListArray(List<CategoryChildList> childListArray) {
        this.childListArray = childListArray;
    }
    public List<CategoryChildList> getChildList() {
        return childList;
    }

    /**
     * The same holds for childList: the caller's list is kept as given, not copied.
     */
    public void setChildList(List<CategoryChildList> childList) {
        this.childList = childList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStrcategory_id1() {
        return strcategory_id1;
    }

    public void setStrcategory_id1(String strcategory_id1) {
        this.strcategory_id1 = strcategory_id1;
    }

    public String getStrimage_url1() {
        return strimage_url1;
    }

    public void setStrimage_url1(String strimage_url1) {
        this.strimage_url1 = strimage_url1;
    }

    public String getStrparent_id1() {
        return strparent_id1;
    }

    public void setStrparent_id1(String strparent_id1) {
        this.strparent_id1 = strparent_id1;
    }

    public String getStrname1() {
        return strname1;
    }

    public void setStrname1(String strname1) {
        this.strname1 = strname1;
    }

    public String getStr_is_active1() {
        return str_is_active1;
    }

    public void setStr_is_active1(String str_is_active1) {
        this.str_is_active1 = str_is_active1;
    }

    public String getStrposition1() {
        return strposition1;
    }

    public void setStrposition1(String strposition1) {
        this.strposition1 = strposition1;
    }

    public String getStrlevel1() {
        return strlevel1;
    }

    public void setStrlevel1(String strlevel1) {
        this.strlevel1 = strlevel1;
    }

}
