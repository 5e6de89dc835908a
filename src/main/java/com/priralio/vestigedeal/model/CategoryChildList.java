/*
 * Holds one child category's values as plain text fields, plus a list of KittingRange objects,
 * with a getter and a setter for each and no logic. It has no JSON annotations; callers fill it
 * through the setters and read it through the getters. It implements Serializable so it can pass
 * through Java object serialization.
 */
package com.priralio.vestigedeal.model;

import java.io.Serializable;
import java.util.List;

public class CategoryChildList implements Serializable {
    /**
     * Fields have no access modifier, so classes in the same package can read or change them
     * directly without the setters.
     */
    String strcategory_id1;
    /**
     * strimage_url1 and imageUrl are separate fields with separate accessors; setting one does not
     * change the other.
     */
    String strimage_url1, strlevel1, strposition1, str_is_active1, strname1, strparent_id1, imageUrl;
    String minimumPrice, dynamicKitting, thumbnail, showInApp;
    /**
     * Has no initializer, so it is null until setKittingRangeList is called. Java serialization of
     * this object also needs the list and its elements to be serializable at run time.
     */
    List<KittingRange> kittingRangeList;

    /**
     * Leaves every field null.
     */
    public CategoryChildList() {
    }

    public String getShowInApp() {
        return showInApp;
    }

    public void setShowInApp(String showInApp) {
        this.showInApp = showInApp;
    }

    public List<KittingRange> getKittingRangeList() {
        return kittingRangeList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setKittingRangeList(List<KittingRange> kittingRangeList) {
        this.kittingRangeList = kittingRangeList;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
