/*
 * Holds one deal entry as a mutable bean. Text fields cover product identity, prices, deal timing,
 * stock and status, and maps and lists describe the colour and size options, the current selection
 * and bundle choices. Values come in through setters, through the copy constructor or, for the
 * package-private fields, by direct access from code in the same package, and they go out through
 * getters. No method derives, converts or validates anything, so prices, quantities and times stay
 * exactly the strings they were set with. The class implements Serializable, and Java
 * serialization of an instance also needs every non-null field it holds to be serializable.
 */
package com.priralio.vestigedeal.model;

import com.priralio.vestigedeal.model.bundle.BundleOptionDatum;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.productinfov2.AllOptionV2;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyDealDetailsList implements Serializable {

    private String title;
    private String products;
    private String productsDeal;
    private String productId;
    private String productName;
    private String thumbnailImage;
    private List<String> images;
    /**
     * The price, quantity, percentage and point values from here down are held as String. Any
     * arithmetic or comparison needs parsing first, and nothing here rejects null or non-numeric
     * text.
     */
    private String save;
    private String dealPrice;
    private String maxQuantity;
    private String sold;
    private String priority;
    /**
     * startTime, dealTime, timeLeft and closeTime are independent strings. Nothing here recomputes
     * timeLeft from the others, so a caller that changes one must update the rest itself.
     */
    private String startTime;
    private String dealTime;
    private String timeLeft;
    private String closeTime;
    private String status;
    private String storeId;
    private String process;
    /**
     * Flag-like values such as isRandom, wishlist and isCombinationallowed are plain String, so
     * their meaning depends on whoever compares the text. No conversion to boolean happens here.
     */
    private String isRandom;
    private String productInventory;
    private String productShortdescription;
    private String productDescription;
    private String productOriginalPrice;
    private String paymentMode;
    private String dealType;
    private String dealBv;
    private String dealPv;
    private String productSku;
    private String discountPercentage;
    private String productType;
    /**
     * This field is package-private, as are selectedColorAndSize, warehouse,
     * selectedBundleHashMap, min_price, max_price and the two hashMapOfBundleOption maps. Code in
     * this package can read or replace them without going through the accessors.
     */
    HashMap<String, OptionsV2> selectedColorSizeHashMap;
    /**
     * Each element maps String keys to untyped Object values, so a reader must cast each value to
     * whatever type was stored in it.
     */
    private ArrayList<HashMap<String, Object>> colorSizeCombination;
    /**
     * selectedColorSize, selectedColor, selectedSize and the two OptionsV2 maps are separate
     * fields with nothing linking them. Setting one leaves the others unchanged.
     */
    private Map<String, String> selectedColorSize;
    private Map<String, String> configPrice;
    /**
     * Stored as given. It is not computed from dealPrice, save, discountPercentage or configPrice
     * anywhere in this class.
     */
    private String dealFinalPrice;
    private String selectedColor;
    private String selectedSize;
    /**
     * This has the same type as selectedColorSizeHashMap but is a distinct field, and the copy
     * constructor carries both across separately.
     */
    HashMap<String, OptionsV2> selectedColorAndSize;
    private String id;
    private String wishlist;
    private String isCombinationallowed;
    private AllOptionV2 productColorOptions;
    private AllOptionV2 productSizeOptions;
    String warehouse;
    private String dynamicKitting;
    /**
     * The explicit null is the same as Java's default for a field, so getBundleOptionData returns
     * null until setBundleOptionData is called.
     */
    private ArrayList<BundleOptionDatum> bundleOptionData = null;
    HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap;
    /**
     * min_price and max_price are independent strings, and nothing here keeps min_price at or
     * below max_price.
     */
    String min_price;
    String max_price;
    HashMap<String, String> hashMapOfBundleOptionId;
    /**
     * This is a two-level map. A get on a missing outer key returns null, so a nested lookup must
     * check the outer result before reading the inner map.
     */
    HashMap<String, HashMap<String, String>> hashMapOfBundleOptionQty;
    private String itemCategoryId;
    private String minAllowedInventory;

    private String qtyIncrements;

    /**
     * Leaves every field null, collections included, so a caller must set or null-check each value
     * before using it.
     */
    public DailyDealDetailsList() {
    }

    // Constructor to populate the fields
    public DailyDealDetailsList(DailyDealDetailsList productInfo) {
        // Not every field is carried across. itemCategoryId, bundleOptionData,
        // selectedBundleHashMap, hashMapOfBundleOptionId and hashMapOfBundleOptionQty stay null in
        // the copy, so a caller that needs them must set them afterwards.
        this.id = productInfo.id;
        // productInfo must be non-null, because a null argument fails with NullPointerException on
        // the first field read.
        this.title = productInfo.title;
        this.products = productInfo.products;
        this.productsDeal = productInfo.productsDeal;
        this.productId = productInfo.productId;
        this.productName = productInfo.productName;
        this.thumbnailImage = productInfo.thumbnailImage;
        // Each assignment copies a reference. Because String is immutable, that behaves like a
        // value copy for the text fields, but images and every map, list and AllOptionV2 object
        // assigned below are shared with productInfo, so adding to the copy's list or map also
        // changes the source.
        this.images = productInfo.images;
        this.save = productInfo.save;
        this.dealPrice = productInfo.dealPrice;
        this.maxQuantity = productInfo.maxQuantity;
        this.sold = productInfo.sold;
        this.priority = productInfo.priority;
        this.startTime = productInfo.startTime;
        this.dealTime = productInfo.dealTime;
        this.timeLeft = productInfo.timeLeft;
        this.closeTime = productInfo.closeTime;
        this.status = productInfo.status;
        this.storeId = productInfo.storeId;
        this.process = productInfo.process;
        this.isRandom = productInfo.isRandom;
        this.productInventory = productInfo.productInventory;
        this.productShortdescription = productInfo.productShortdescription;
        this.productDescription = productInfo.productDescription;
        this.productOriginalPrice = productInfo.productOriginalPrice;
        this.paymentMode = productInfo.paymentMode;
        this.dealType = productInfo.dealType;
        this.dealBv = productInfo.dealBv;
        this.dealPv = productInfo.dealPv;
        this.productSku = productInfo.productSku;
        this.discountPercentage = productInfo.discountPercentage;
        this.productType = productInfo.productType;
        this.selectedColorSizeHashMap = productInfo.selectedColorSizeHashMap;
        this.colorSizeCombination = productInfo.colorSizeCombination;
        this.selectedColorSize = productInfo.selectedColorSize;
        this.configPrice = productInfo.configPrice;
        this.dealFinalPrice = productInfo.dealFinalPrice;
        this.selectedColor = productInfo.selectedColor;
        this.selectedSize = productInfo.selectedSize;
        this.selectedColorAndSize = productInfo.selectedColorAndSize;
        this.wishlist = productInfo.wishlist;
        this.isCombinationallowed = productInfo.isCombinationallowed;
        this.productColorOptions = productInfo.productColorOptions;
        this.productSizeOptions = productInfo.productSizeOptions;
        this.dynamicKitting = productInfo.dynamicKitting;
        this.warehouse = productInfo.warehouse;
        this.min_price = productInfo.min_price;
        this.max_price = productInfo.max_price;
        this.minAllowedInventory = productInfo.minAllowedInventory;
        this.qtyIncrements = productInfo.qtyIncrements;
    }

    public String getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    public String getQtyIncrements() {
        return qtyIncrements;
    }

    public void setQtyIncrements(String qtyIncrements) {
        this.qtyIncrements = qtyIncrements;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object. It returns null
     * until the setter runs.
     */
    public HashMap<String, HashMap<String, String>> getHashMapOfBundleOptionQty() {
        return hashMapOfBundleOptionQty;
    }

    public void setHashMapOfBundleOptionQty(HashMap<String, HashMap<String, String>> hashMapOfBundleOptionQty) {
        this.hashMapOfBundleOptionQty = hashMapOfBundleOptionQty;
    }

    public HashMap<String, String> getHashMapOfBundleOptionId() {
        return hashMapOfBundleOptionId;
    }

    public void setHashMapOfBundleOptionId(HashMap<String, String> hashMapOfBundleOptionId) {
        this.hashMapOfBundleOptionId = hashMapOfBundleOptionId;
    }

    /**
     * Returns the live map rather than a copy, and it is null until setSelectedBundleHashMap is
     * called.
     */
    public HashMap<String, ArrayList<BundleOptionValue>> getSelectedBundleHashMap() {
        return selectedBundleHashMap;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setSelectedBundleHashMap(HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap) {
        this.selectedBundleHashMap = selectedBundleHashMap;
    }

    public ArrayList<BundleOptionDatum> getBundleOptionData() {
        return bundleOptionData;
    }

    public void setBundleOptionData(ArrayList<BundleOptionDatum> bundleOptionData) {
        this.bundleOptionData = bundleOptionData;
    }

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    public HashMap<String, OptionsV2> getSelectedColorSizeHashMap() {
        return selectedColorSizeHashMap;
    }

    public void setSelectedColorSizeHashMap(HashMap<String, OptionsV2> selectedColorSizeHashMap) {
        this.selectedColorSizeHashMap = selectedColorSizeHashMap;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public HashMap<String, OptionsV2> getSelectedColorAndSize() {
        return selectedColorAndSize;
    }

    public void setSelectedColorAndSize(HashMap<String, OptionsV2> selectedColorAndSize) {
        this.selectedColorAndSize = selectedColorAndSize;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    /**
     * Returns the stored list, so adding or removing combinations through it changes what later
     * callers of this getter see.
     */
    public ArrayList<HashMap<String, Object>> getColorSizeCombination() {
        return colorSizeCombination;
    }

    public void setColorSizeCombination(ArrayList<HashMap<String, Object>> colorSizeCombination) {
        this.colorSizeCombination = colorSizeCombination;
    }

    /**
     * The field is typed as List, so the setter accepts any implementation. If an unmodifiable
     * list was set, mutating the returned list throws UnsupportedOperationException.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * id and productId are separate fields. Neither is derived from the other, and the copy
     * constructor carries both.
     */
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

    /**
     * Any text is accepted unchecked. A remaining count, such as 10 - 4 = 6 for maxQuantity "10"
     * and sold "4", is not stored here and must be computed after parsing both strings.
     */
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

    /**
     * Declared as Map, so any implementation the setter received is returned as is, not copied.
     */
    public Map<String, String> getSelectedColorSize() {
        return selectedColorSize;
    }

    public void setSelectedColorSize(Map<String, String> selectedColorSize) {
        this.selectedColorSize = selectedColorSize;
    }

    /**
     * The keys and values are plain strings, so a price read from this map needs parsing just like
     * dealPrice.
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
