/*
 * Holds one kitting product: twenty-two values Gson reads from the reply as Strings, and four
 * client-side counters and flags that start at zero or false. Numeric-looking values such as
 * prices, quantities and inventory limits stay unparsed text, so callers convert them and must
 * allow for null. Most fields have both a getter and a setter; thumbnailImage, price, weight and
 * uom have getters only.
 */
package com.priralio.vestigedeal.model.dynamickittingpojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One kitting product (Gson); count, countStoreAdd, countStoreBuy and addedInCart are kept on the
 * client.
 */
public class DynamicKittingInner {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("item_category_id")
    @Expose
    private String itemCategoryId;
    @SerializedName("warehouse")
    @Expose
    private String warehouse;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Flag kept as text; this class gives no meaning to its values.
     */
    @SerializedName("dynamic_kitting")
    @Expose
    private String dynamicKitting;
    /**
     * Getter only; splitting on commas gives the separate urls, e.g. "a.jpg,b.jpg".split(",")
     * yields two entries.
     */
    @SerializedName("thumbnail_image")
    @Expose
    private String thumbnailImage;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Unlike price, the special price has a setter, so the client can replace it after loading
     * while price keeps the reply's value.
     */
    @SerializedName("special_price")
    @Expose
    private String specialPrice;
    /**
     * bv and pv come as Strings and have setters, so callers may overwrite the reply values.
     */
    @SerializedName("bv")
    @Expose
    private String bv;
    @SerializedName("pv")
    @Expose
    private String pv;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("uom")
    @Expose
    private String uom;
    /**
     * Row total as text with a setter; nothing here keeps it in step with count or price, so
     * whoever changes one must update the other.
     */
    @SerializedName("row_total")
    @Expose
    private String rowTotal;
    /**
     * Kept as text; parse before use, e.g. Integer.parseInt("2") gives 2, while null or "2.0"
     * throws NumberFormatException.
     */
    @SerializedName("qty_increment")
    @Expose
    private String qtyIncrement;
    /**
     * Inventory bounds as text; nothing here checks that min is not above max or that inventoryQty
     * lies between them, so callers compare the parsed values themselves.
     */
    @SerializedName("min_allowed_inventory")
    @Expose
    private String minAllowedInventory;
    @SerializedName("max_allowed_inventory")
    @Expose
    private String maxAllowedInventory;
    @SerializedName("inventory_qty")
    @Expose
    private String inventoryQty;
    @SerializedName("wishlist")
    @Expose
    private String wishlist;
    @SerializedName("item_id")
    @Expose
    private String itemID;
    /**
     * Unannotated client-side counters, 0 on each new instance; an Expose-only Gson neither reads
     * nor writes them, while a default Gson would use keys named after the fields.
     */
    private int count;
    private int countStoreAdd;
    private int countStoreBuy;
    /**
     * Starts false on each new instance and is changed within this class only by setAddedInCart.
     */
    private boolean addedInCart;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    /**
     * Comma-separated image urls.
     */
    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getWeight() {
        return weight;
    }

    public String getUom() {
        return uom;
    }

    public String getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(String rowTotal) {
        this.rowTotal = rowTotal;
    }

    public String getQtyIncrement() {
        return qtyIncrement;
    }

    public void setQtyIncrement(String qtyIncrement) {
        this.qtyIncrement = qtyIncrement;
    }

    public String getMinAllowedInventory() {
        return minAllowedInventory;
    }

    public void setMinAllowedInventory(String minAllowedInventory) {
        this.minAllowedInventory = minAllowedInventory;
    }

    public String getMaxAllowedInventory() {
        return maxAllowedInventory;
    }

    public void setMaxAllowedInventory(String maxAllowedInventory) {
        this.maxAllowedInventory = maxAllowedInventory;
    }

    public String getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(String inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountStoreAdd() {
        return countStoreAdd;
    }

    public void setCountStoreAdd(int countStoreAdd) {
        this.countStoreAdd = countStoreAdd;
    }

    public int getCountStoreBuy() {
        return countStoreBuy;
    }

    public void setCountStoreBuy(int countStoreBuy) {
        this.countStoreBuy = countStoreBuy;
    }

    public boolean getAddedInCart() {
        return addedInCart;
    }

    public void setAddedInCart(boolean addedInCart) {
        this.addedInCart = addedInCart;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
