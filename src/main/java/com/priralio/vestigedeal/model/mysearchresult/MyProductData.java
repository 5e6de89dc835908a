/*
 * Holds one product entry of a search result as a mutable bean: every value is set through a
 * setter and read back unchanged through its getter, with no validation, defaulting or derived
 * fields. Prices, points, quantity limits and flags are kept as strings exactly as given.
 * Inventory is the only numeric field, and productReview nests a ProductReview object.
 */
package com.priralio.vestigedeal.model.mysearchresult;

import com.priralio.vestigedeal.model.searchfilter.ProductReview;

/**
 * Carries no JSON annotations, so any bean-based mapper sees the plain camelCase property names
 * such as productShortdescription and isCombinationAllowed.
 */
public class MyProductData {
    private String productId;
    private String title;
    private String productName;
    private String dynamicKitting;
    /**
     * Boxed Integer, so an unset inventory stays null rather than 0; callers that unbox it must
     * check for null first.
     */
    private Integer inventory;
    /**
     * Stored as text although it reads like a count; a caller comparing it with a quantity has to
     * parse it and handle null or non-numeric values itself.
     */
    private String maxQtyAllowed;
    private String thumbnailImage;
    private String productShortdescription;
    /**
     * The two price fields and save are plain strings with no link between them; nothing here
     * computes save from the original and special prices, so each must be set on its own.
     */
    private String productOriginalPrice;
    private String productSpecialPrice;
    private String save;
    private String productBvPoint;
    private String productPvPoint;
    private String productSku;
    private String productType;
    private String productDescription;
    /**
     * Text flag rather than a boolean, so its accepted values are whatever the caller writes; the
     * getter is named getIsCombinationAllowed, which makes the bean property isCombinationAllowed.
     */
    private String isCombinationAllowed;
    /**
     * Nested review object shared by reference: the getter returns the same instance, so changes
     * made through it show up in this product.
     */
    private ProductReview productReview;

    private String wishlist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getInventory() {
        return inventory;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }

    public String getMaxQtyAllowed() {
        return maxQtyAllowed;
    }

    public void setMaxQtyAllowed(String maxQtyAllowed) {
        this.maxQtyAllowed = maxQtyAllowed;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getProductShortdescription() {
        return productShortdescription;
    }

    public void setProductShortdescription(String productShortdescription) {
        this.productShortdescription = productShortdescription;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public String getProductSpecialPrice() {
        return productSpecialPrice;
    }

    public void setProductSpecialPrice(String productSpecialPrice) {
        this.productSpecialPrice = productSpecialPrice;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getProductBvPoint() {
        return productBvPoint;
    }

    public void setProductBvPoint(String productBvPoint) {
        this.productBvPoint = productBvPoint;
    }

    public String getProductPvPoint() {
        return productPvPoint;
    }

    public void setProductPvPoint(String productPvPoint) {
        this.productPvPoint = productPvPoint;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getIsCombinationAllowed() {
        return isCombinationAllowed;
    }

    public void setIsCombinationAllowed(String isCombinationAllowed) {
        this.isCombinationAllowed = isCombinationAllowed;
    }

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    public ProductReview getProductReview() {
        return productReview;
    }

    public void setProductReview(ProductReview productReview) {
        this.productReview = productReview;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
