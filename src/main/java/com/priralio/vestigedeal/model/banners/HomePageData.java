/*
 * Holds one home page banner for display: nine annotated fields come from the reply through Gson,
 * and five unannotated ones are set afterwards through setters. Every value from the reply,
 * including height, width, slide time and the active flag, is kept as an unparsed String, so
 * callers convert it and must allow for null. Each field has a plain getter and setter, and
 * nothing here validates or derives any value.
 */
package com.priralio.vestigedeal.model.banners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priralio.vestigedeal.model.KittingRange;

import java.util.List;

/**
 * Gson model for one home page banner. The last five fields are not in the reply: the home screen
 * copies them from the banner's category (minimum price, kitting ranges, name, dynamic kitting flag
 * and thumbnail) so a banner tap can open the category.
 */
public class HomePageData {

    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("path")
    private String path;
    /**
     * Seconds between automatic slides, as a numeric string.
     */
    @Expose
    @SerializedName("slide_time_second")
    private String slideTimeSecond;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Banner size as text, null when the key is missing; parse width and height before any
     * arithmetic, e.g. "300" and "150" give a width-to-height ratio of 2.
     */
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("width")
    private String width;
    /**
     * Active flag as raw text; this class attaches no meaning to its values.
     */
    @Expose
    @SerializedName("is_active")
    private String isActive;

    /**
     * Unannotated fields: a Gson built with excludeFieldsWithoutExposeAnnotation skips them both
     * ways, while a default Gson would map them under their field names.
     */
    private String minimumPrice;
    /**
     * The setter stores the caller's list itself and the getter returns that same object, so edits
     * made through either side are visible to both.
     */
    private List<KittingRange> kittingRangeList;
    private String strName;
    private String isDynamicKitting;
    private String thumbnail;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returned unparsed; for a timer in milliseconds, "5" parses to 5 and times 1000 gives 5000,
     * while null or non-numeric text makes Integer.parseInt throw.
     */
    public String getSlideTimeSecond() {
        return slideTimeSecond;
    }

    public void setSlideTimeSecond(String slideTimeSecond) {
        this.slideTimeSecond = slideTimeSecond;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public List<KittingRange> getKittingRangeList() {
        return kittingRangeList;
    }

    public void setKittingRangeList(List<KittingRange> kittingRangeList) {
        this.kittingRangeList = kittingRangeList;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getIsDynamicKitting() {
        return isDynamicKitting;
    }

    public void setIsDynamicKitting(String isDynamicKitting) {
        this.isDynamicKitting = isDynamicKitting;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
