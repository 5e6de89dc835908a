/*
 * Describes one daily deal entry together with the product it sells, as a Serializable bean with
 * plain getters and setters and no logic. Deal state, prices, points, quantities and times are
 * stored as strings exactly as set. The variant data reuses this package's JSON models:
 * CombinationDataV2 for color and size combinations and AllOptionV2 for the color and size option
 * sets. Lists and maps are stored and returned by reference, so a list handed to a setter or taken
 * from a getter is the same object this bean holds.
 */
package com.priralio.vestigedeal.model.productinfov2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance also covers the nested lists, maps and option objects, so the
 * concrete collection and map instances put into it must themselves be serializable; AllOptionV2
 * and CombinationDataV2 implement Serializable.
 */
public class DailyDealDetailsListV2 implements Serializable {
    private String id;
    private String title;
    private String wishlist;
    /**
     * products and productsDeal are single strings, not lists, and are stored without parsing.
     */
    private String products;
    private String productsDeal;
    private String productId;
    /**
     * Inventory here is a string, unlike the Integer inventory in MyProductData, so moving values
     * between the two needs an explicit conversion and a plan for null or non-numeric text.
     */
    private String productInventory;
    private String productName;
    private String productDescription;
    private String productShortdescription;
    private String productOriginalPrice;
    private String thumbnailImage;
    /**
     * save, dealPrice, discountPercentage and dealFinalPrice are separate strings; nothing in this
     * class derives one from another, so whoever fills the bean must keep them consistent.
     */
    private String save;
    private String dealPrice;
    /**
     * maxQuantity and sold are both text, so a check such as whether sold has reached maxQuantity
     * requires parsing by the caller.
     */
    private String maxQuantity;
    private String sold;
    private String priority;
    /**
     * The four time fields carry no format or ordering check; each holds whatever string the
     * caller sets.
     */
    private String startTime;
    private String dealTime;
    private String timeLeft;
    private String closeTime;
    /**
     * status, process and isRandom are free-text flags; this class attaches no meaning or allowed
     * set to their values.
     */
    private String status;
    private String storeId;
    private String process;
    private String isRandom;
    /**
     * Deal points are kept as strings, like bv and pv in CombinationDataV2.
     */
    private String dealBv;
    private String dealPv;
    private String productSku;
    private String dealType;
    private String paymentMode;
    private String discountPercentage;
    private String productType;
    /**
     * The single selectedSize and selectedColor strings sit beside the selectedColorSize map, and
     * no code here keeps the two forms in step.
     */
    private String selectedSize;
    private String selectedColor;
    /**
     * The lower-case a makes the bean property isCombinationallowed, which differs from
     * MyProductData's isCombinationAllowed, so name-based copying between the two classes does not
     * pair these fields.
     */
    private String isCombinationallowed;

    /**
     * Null until set; each entry is a CombinationDataV2, whose size and color come from its
     * numeric JSON keys.
     */
    private List<CombinationDataV2> colorSizeCombination;

    private List<String> images;

    /**
     * A string-to-string map with no key rules enforced here; because the field starts null, a
     * lookup on an unset map fails with a NullPointerException.
     */
    private Map<String, String> configPrice;
    private String dealFinalPrice;


    /**
     * Both option sets use the same AllOptionV2 type, so only the field they are stored in tells
     * color from size.
     */
    private AllOptionV2 productColorOptions;
    private AllOptionV2 productSizeOptions;
    private Map<String, String> selectedColorSize;


    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    /**
     * Returns the stored list with no defensive copy; an unset list comes back as null rather than
     * empty.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProducts() {
        return products;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getProductsDeal() {
        return productsDeal;
    }

    public void setProductsDeal(String productsDeal) {
        this.productsDeal = productsDeal;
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

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(String isRandom) {
        this.isRandom = isRandom;
    }

    public String getProductInventory() {
        return productInventory;
    }

    public void setProductInventory(String productInventory) {
        this.productInventory = productInventory;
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

    public String getDealBv() {
        return dealBv;
    }

    public void setDealBv(String dealBv) {
        this.dealBv = dealBv;
    }

    public String getDealPv() {
        return dealPv;
    }

    public void setDealPv(String dealPv) {
        this.dealPv = dealPv;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }


    public List<CombinationDataV2> getColorSizeCombination() {
        return colorSizeCombination;
    }

    public void setColorSizeCombination(List<CombinationDataV2> colorSizeCombination) {
        this.colorSizeCombination = colorSizeCombination;
    }

    public AllOptionV2 getProductColorOptions() {
        return productColorOptions;
    }

    public void setProductColorOptions(AllOptionV2 productColorOptions) {
        this.productColorOptions = productColorOptions;
    }

    public AllOptionV2 getProductSizeOptions() {
        return productSizeOptions;
    }

    public void setProductSizeOptions(AllOptionV2 productSizeOptions) {
        this.productSizeOptions = productSizeOptions;
    }

    public Map<String, String> getSelectedColorSize() {
        return selectedColorSize;
    }

    public void setSelectedColorSize(Map<String, String> selectedColorSize) {
        this.selectedColorSize = selectedColorSize;
    }


    /**
     * configPrice is independent of dealFinalPrice; setting one does not update the other.
     */
    public Map<String, String> getConfigPrice() {
        return configPrice;
    }

    public void setConfigPrice(Map<String, String> configPrice) {
        this.configPrice = configPrice;
    }

    public String getDealFinalPrice() {
        return dealFinalPrice;
    }

    public void setDealFinalPrice(String dealFinalPrice) {
        this.dealFinalPrice = dealFinalPrice;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public String getIsCombinationallowed() {
        return isCombinationallowed;
    }

    public void setIsCombinationallowed(String isCombinationallowed) {
        this.isCombinationallowed = isCombinationallowed;
    }
}
