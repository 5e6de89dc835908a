/*
 * Holds one deal product's data for Jackson to bind: snake_case keys from a deal payload fill the
 * annotated fields, and many further plain bean properties cover bundle options, colour and size
 * choices, cart and row prices, and BV discount values. Annotated getter and setter pairs bind the
 * named keys. Jackson also picks up the unannotated public accessors, under names taken from their
 * getters. Unknown keys go into a side map through the any-setter and come back out through the
 * any-getter. The only getter with logic, getSave, cuts the saving to a whole number on every
 * read, including during serialisation.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.priralio.vestigedeal.model.bundle.BundleOptionDatum;
import com.priralio.vestigedeal.model.bundle.BundleOptionValue;
import com.priralio.vestigedeal.model.productinfov2.OptionsV2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fixes the output order of the listed keys; properties not named here, including every
 * unannotated one, are written after them.
 */
@JsonPropertyOrder({
        "id",
        "title",
        "products",
        "products_deal",
        "product_id",
        "product_name",
        "thumbnail_image",
        "save",
        "deal_price",
        "quantity",
        "sold",
        "priority",
        "start_time",
        "deal_time",
        "time_left",
        "close_time",
        "status",
        "store_id",
        "process",
        "is_random",
        "deal_inventory",
        "product_shortdescription",
        "product_original_price",
        "payment_mode",
        "deal_type",
        "deal_bv",
        "deal_pv",
        "product_sku",
        "product_description",
        "product_bv_point",
        "product_pv_point",
        "product_type",
        "is_Combination_allowed",
        "warehouse",
        "min_allowed_inventory",
        "qty_increments",
        "item_category_id"
})
public class DailyDealDetailsDTO implements Serializable {

    // Like the other unannotated properties in this class, Jackson binds and writes this one under
    // the name its public getter implies, here wishlist.
    private String wishlist;

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }

    public String getItem_Id() {
        return item_Id;
    }

    public void setItem_Id(String item_Id) {
        this.item_Id = item_Id;
    }

    // Jackson derives this name from getItem_Id by lowering only the leading capital, so the JSON
    // key is item_Id, matching the field name.
    private String item_Id;

    public String getParent_item_id() {
        return parent_item_id;
    }

    public void setParent_item_id(String parent_item_id) {
        this.parent_item_id = parent_item_id;
    }

    // Field and accessor names agree on parent_item_id, so this property binds under that
    // snake_case key without an annotation.
    private String parent_item_id;

    public String getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    // Without its own annotation, Jackson binds this under the getter-derived name itemCategoryId.
    private String itemCategoryId;
    // Starts null, unlike the additional-properties map, so callers must check for null before
    // iterating.
    private ArrayList<BundleOptionDatum> bundleOptionData = null;

    public ArrayList<BundleOptionDatum> getBundleOptionData() {
        return bundleOptionData;
    }

    public void setBundleOptionData(ArrayList<BundleOptionDatum> bundleOptionData) {
        this.bundleOptionData = bundleOptionData;
    }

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

    // Package-private, but reachable through the public accessors above. Neither map has a default
    // instance, so both stay null until a setter runs. The first maps a string key to an inner
    // string-to-string map.
    HashMap<String, HashMap<String, String>> hashMapOfBundleOptionQty;
    HashMap<String, String> hashMapOfBundleOptionId;

    public ArrayList<BundleOptionValue> getSelectedItemArray() {
        return selectedItemArray;
    }

    public void setSelectedItemArray(ArrayList<BundleOptionValue> selectedItemArray) {
        this.selectedItemArray = selectedItemArray;
    }

    // Null until set; its elements are the bundle option value type imported above.
    ArrayList<BundleOptionValue> selectedItemArray;


    public HashMap<String, ArrayList<BundleOptionValue>> getSelectedBundleHashMap() {


        return selectedBundleHashMap;
    }

    public void setSelectedBundleHashMap(HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap) {
        this.selectedBundleHashMap = selectedBundleHashMap;
    }

    // Maps a string key to a list of bundle option values; no default instance, so it is null
    // until set.
    HashMap<String, ArrayList<BundleOptionValue>> selectedBundleHashMap;

    public Map<String, String> getAttributeNameValuePair() {
        return attributeNameValuePair;
    }

    public void setAttributeNameValuePair(Map<String, String> attributeNameValuePair) {
        this.attributeNameValuePair = attributeNameValuePair;
    }

    // Declared as the Map interface, so any Map implementation can be stored, unlike the
    // HashMap-typed fields around it.
    private Map<String, String> attributeNameValuePair;

    public HashMap<String, String> getConfigOptions() {
        return configOptions;
    }

    public void setConfigOptions(HashMap<String, String> configOptions) {
        this.configOptions = configOptions;
    }

    // Null until setConfigOptions runs.
    private HashMap<String,String> configOptions;

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    private String dynamicKitting;

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    private String discountAmount;

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    // The annotation names the same key Jackson would infer from the field, so it changes no
    // mapping; warehouse also keeps its slot in the property order.
    @JsonProperty("warehouse")
    private String warehouse;

    public HashMap<String, OptionsV2> getSelectedColorSizeHashMap() {
        return selectedColorSizeHashMap;
    }

    public void setSelectedColorSizeHashMap(HashMap<String, OptionsV2> selectedColorSizeHashMap) {
        this.selectedColorSizeHashMap = selectedColorSizeHashMap;
    }

    // Maps a string key to an OptionsV2 value; null until set.
    HashMap<String, OptionsV2> selectedColorSizeHashMap;

    // The JSON-mapped fields start here. Each pairs with a getter and setter further down that
    // carry the same annotation.
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    // Typed as Object, so Jackson keeps whatever JSON shape arrives in its untyped form: a map, a
    // list, a string or a number. Callers must check the runtime type before casting.
    @JsonProperty("products")
    private Object products;
    @JsonProperty("products_deal")
    private Object productsDeal;
    @JsonProperty("product_id")
    private String productId;
    // Both this and qty_increments are kept as strings, so any arithmetic on them needs the caller
    // to parse them first.
    @JsonProperty("min_allowed_inventory")
    private String minAllowedInventory;
    @JsonProperty("qty_increments")
    private String qtyIncrements;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("thumbnail_image")
    private String thumbnailImage;
    @JsonProperty("save")
    private String save;

    // Returns the saving as a whole number. The raw string is parsed as a BigDecimal and its
    // fraction dropped toward zero, so "12.75" becomes "12" and "-3.9" becomes "-3". Null and
    // empty strings come back unchanged. Non-numeric text makes the BigDecimal constructor throw
    // NumberFormatException, and values outside int range wrap, because intValue keeps only the
    // low 32 bits. Because the annotation sits on this getter, serialised output carries the
    // trimmed value while the field keeps the original.
    @JsonProperty("save")
    public String getSave() {
        if (save != null && !save.isEmpty()) {
            BigDecimal bd = new BigDecimal(save);
            return "" + bd.intValue();
        }
        return save;
    }

    // Prices, quantities and sold counts are held as strings exactly as delivered; no parsing
    // happens in this class.
    @JsonProperty("deal_price")
    private String dealPrice;
    @JsonProperty("quantity")
    private String quantity;
    @JsonProperty("sold")
    private String sold;
    @JsonProperty("priority")
    private String priority;
    @JsonProperty("start_time")
    private String startTime;
    // Like products, deal_time and time_left are Objects, so their JSON type is kept as delivered.
    @JsonProperty("deal_time")
    private Object dealTime;
    @JsonProperty("time_left")
    private Object timeLeft;
    @JsonProperty("close_time")
    private String closeTime;
    @JsonProperty("status")
    private String status;
    @JsonProperty("store_id")
    private String storeId;
    @JsonProperty("process")
    private String process;
    @JsonProperty("is_random")
    private String isRandom;
    // Integer rather than int, so a missing or null deal_inventory stays null, and unboxing it
    // without a check throws NullPointerException.
    @JsonProperty("deal_inventory")
    private Integer dealInventory;
    @JsonProperty("product_shortdescription")
    private String productShortdescription;

    public String getCartItemPrice() {
        return cartItemPrice;
    }

    public void setCartItemPrice(String cartItemPrice) {
        this.cartItemPrice = cartItemPrice;
    }

    // Has no annotation, so Jackson binds it as cartItemPrice, named from its getter.
    private String cartItemPrice;

    @JsonProperty("product_original_price")
    private String productOriginalPrice;
    // Exposed through getQuant and setQuant only, so its JSON name is quant, separate from the
    // quantity key.
    private String quant;

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    // rowTotal and priceDiff below are plain string properties named after their getters.
    private String rowTotal;
    // Ignored for normal binding. The any-setter fills it, and the any-getter writes its entries
    // back as top-level keys. It starts empty, and setAdditionalProperties can replace it as a
    // whole.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }

    private String priceDiff;
    @JsonProperty("deal_bv")
    private String dealBv;
    @JsonProperty("deal_pv")
    private String dealPv;
    @JsonProperty("deal_type")
    private String dealType;
    @JsonProperty("payment_mode")
    private String paymentMode;

    @JsonProperty("product_sku")
    private String productSku;

    // Getter, setter and field all carry the same product_description annotation, so the three
    // agree on one key.
    @JsonProperty("product_description")
    public String getProduct_description() {
        return product_description;
    }

    @JsonProperty("product_description")
    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    @JsonProperty("product_description")
    private String product_description;

    @JsonProperty("product_bv_point")
    private String productBvPoint;
    @JsonProperty("product_pv_point")
    private String productPvPoint;

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    // Binds under product_type because the field and the getter-derived name are the same.
    private String product_type;

    public String getDealFinalPrice() {
        return dealFinalPrice;
    }

    public void setDealFinalPrice(String dealFinalPrice) {
        this.dealFinalPrice = dealFinalPrice;
    }

    // Separate from deal_price; it is a plain property that Jackson names dealFinalPrice.
    private String dealFinalPrice;

    public Map<String, String> getSelectedColorSize() {
        return selectedColorSize;
    }

    public void setSelectedColorSize(Map<String, String> selectedColorSize) {
        this.selectedColorSize = selectedColorSize;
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

    // selectedColor, selectedSize and the selectedColorSize map have no annotations and no
    // defaults, so they are null until set and use getter-derived JSON names.
    private String selectedColor;
    private String selectedSize;
    private Map<String, String> selectedColorSize;
    // The field annotation renames the property that getIsCombinationallowed and its setter
    // expose, so both use is_Combination_allowed in JSON.
    @JsonProperty("is_Combination_allowed")
    private String isCombinationallowed;

    public String getIsCombinationallowed() {
        return isCombinationallowed;
    }

    public void setIsCombinationallowed(String isCombinationallowed) {
        this.isCombinationallowed = isCombinationallowed;
    }

    @JsonProperty("deal_bv")
    public String getDealBv() {
        return dealBv;
    }

    @JsonProperty("deal_bv")
    public void setDealBv(String dealBv) {
        this.dealBv = dealBv;
    }

    public String getBvDiscount() {
        return bvDiscount;
    }

    public void setBvDiscount(String bvDiscount) {
        this.bvDiscount = bvDiscount;
    }


    // bvDiscount, bvDiscountFlag, bvDiscountVal and image are unannotated string properties with
    // public accessors; Jackson names each after its getter.
    private String bvDiscount;
    private String bvDiscountFlag;

    public String getBvDiscountVal() {
        return bvDiscountVal;
    }

    public void setBvDiscountVal(String bvDiscountVal) {
        this.bvDiscountVal = bvDiscountVal;
    }

    private String bvDiscountVal;
    private String image;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("products")
    public Object getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(Object products) {
        this.products = products;
    }

    @JsonProperty("products_deal")
    public Object getProductsDeal() {
        return productsDeal;
    }

    @JsonProperty("products_deal")
    public void setProductsDeal(Object productsDeal) {
        this.productsDeal = productsDeal;
    }

    @JsonProperty("product_id")
    public String getProductId() {
        return productId;
    }

    @JsonProperty("product_id")
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @JsonProperty("min_allowed_inventory")
    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    @JsonProperty("min_allowed_inventory")
    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    @JsonProperty("qty_increments")
    public String getQtyIncrements() {
        return qtyIncrements;
    }

    @JsonProperty("qty_increments")
    public void setQtyIncrements(String qtyIncrements) {
        this.qtyIncrements = qtyIncrements;
    }

    @JsonProperty("product_name")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("product_name")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JsonProperty("thumbnail_image")
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    @JsonProperty("thumbnail_image")
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }


    @JsonProperty("save")
    public void setSave(String save) {
        this.save = save;
    }

    @JsonProperty("deal_price")
    public String getDealPrice() {
        return dealPrice;
    }

    @JsonProperty("deal_price")
    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    @JsonProperty("quantity")
    public String getQuantity() {
        return quantity;
    }

    @JsonProperty("quantity")
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @JsonProperty("sold")
    public String getSold() {
        return sold;
    }

    @JsonProperty("sold")
    public void setSold(String sold) {
        this.sold = sold;
    }

    @JsonProperty("priority")
    public String getPriority() {
        return priority;
    }

    @JsonProperty("priority")
    public void setPriority(String priority) {
        this.priority = priority;
    }

    @JsonProperty("start_time")
    public String getStartTime() {
        return startTime;
    }

    @JsonProperty("start_time")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("deal_time")
    public Object getDealTime() {
        return dealTime;
    }

    @JsonProperty("deal_time")
    public void setDealTime(Object dealTime) {
        this.dealTime = dealTime;
    }

    @JsonProperty("time_left")
    public Object getTimeLeft() {
        return timeLeft;
    }

    @JsonProperty("time_left")
    public void setTimeLeft(Object timeLeft) {
        this.timeLeft = timeLeft;
    }

    @JsonProperty("close_time")
    public String getCloseTime() {
        return closeTime;
    }

    @JsonProperty("close_time")
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("store_id")
    public String getStoreId() {
        return storeId;
    }

    @JsonProperty("store_id")
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @JsonProperty("process")
    public String getProcess() {
        return process;
    }

    @JsonProperty("process")
    public void setProcess(String process) {
        this.process = process;
    }

    @JsonProperty("is_random")
    public String getIsRandom() {
        return isRandom;
    }

    @JsonProperty("is_random")
    public void setIsRandom(String isRandom) {
        this.isRandom = isRandom;
    }

    @JsonProperty("deal_inventory")
    public Integer getDealInventory() {
        return dealInventory;
    }

    @JsonProperty("deal_inventory")
    public void setDealInventory(Integer dealInventory) {
        this.dealInventory = dealInventory;
    }

    @JsonProperty("product_shortdescription")
    public String getProductShortdescription() {
        return productShortdescription;
    }

    @JsonProperty("product_shortdescription")
    public void setProductShortdescription(String productShortdescription) {
        this.productShortdescription = productShortdescription;
    }

    @JsonProperty("product_original_price")
    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    @JsonProperty("product_original_price")
    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    // Returns the live map rather than a copy, so changes made by callers show up in the next
    // serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key that no mapped property claims; a repeated key overwrites the earlier
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public String getQuant() {
        return quant;
    }

    public void setQuant(String quant) {
        this.quant = quant;
    }

    @JsonProperty("payment_mode")
    public String getPaymentMode() {
        return paymentMode;
    }

    @JsonProperty("payment_mode")
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    @JsonProperty("deal_type")
    public String getDealType() {
        return dealType;
    }

    @JsonProperty("deal_type")
    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    @JsonProperty("deal_pv")
    public String getDealPv() {
        return dealPv;
    }

    @JsonProperty("deal_pv")
    public void setDealPv(String dealPv) {
        this.dealPv = dealPv;
    }

    @JsonProperty("product_sku")
    public String getProductSku() {
        return productSku;
    }

    @JsonProperty("product_sku")
    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    @JsonProperty("product_bv_point")
    public String getProductBvPoint() {
        return productBvPoint;
    }

    @JsonProperty("product_bv_point")
    public void setProductBvPoint(String productBvPoint) {
        this.productBvPoint = productBvPoint;
    }

    @JsonProperty("product_pv_point")
    public String getProductPvPoint() {
        return productPvPoint;
    }

    @JsonProperty("product_pv_point")
    public void setProductPvPoint(String productPvPoint) {
        this.productPvPoint = productPvPoint;
    }

    // Replaces the map itself, so later any-setter calls write into the caller's instance and the
    // any-getter returns it. Passing null makes the next setAdditionalProperty call throw
    // NullPointerException.
    public void setAdditionalProperties(Map<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    public String getBvDiscountFlag() {
        return bvDiscountFlag;
    }

    public void setBvDiscountFlag(String bvDiscountFlag) {
        this.bvDiscountFlag = bvDiscountFlag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
