package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * <h1 class="header">CartAdd Model</h1>
 * This class contains the class data member for CartAdd Model
 */
@JsonPropertyOrder({
    "sku",
    "qty",
    "type_id",
    "bvchoosen",
    "bvdiscount",
    "config_options",
    "bundle_options",
    "bundle_options_qty",
    "dynamic_kitting",
    "item_category_id"
})
public class CartAddDTO {
    /**
     * <h1>HashMap of BundleOptionQty declaration </h1>
     */
    @JsonProperty("bundle_options_qty")
    HashMap<String,HashMap<String,String>> hashMapOfBundleOptionQty;

    /**
     * <h1>HashMap of BundleOptionId declaration </h1>
     */
    @JsonProperty("bundle_options")
    HashMap<String, String> hashMapOfBundleOptionId;
    // There is no any-setter here, so under Jackson's default settings an unknown key in incoming
    // JSON fails deserialization.
    @JsonProperty("dynamic_kitting")
    private String dynamicKitting;
    // Quantity is carried as a string, not a JSON number.
    @JsonProperty("qty")
    String qty;
    @JsonProperty("sku")
    String sku;
    @JsonProperty("type_id")
    private String typeId;
    @JsonProperty("bvchoosen")
    private String bvchoosen;
    @JsonProperty("bvdiscount")
    private String bvdiscount;
    // The Java name differs from the JSON key; field and accessor annotations all bind it to
    // item_category_id and must stay in agreement.
    @JsonProperty("item_category_id")
    private String itemCategoryId;
    // deal_id is not in @JsonPropertyOrder, so Jackson writes it after every listed key.
    @JsonProperty("deal_id")
    private String deal_id;

    /**
     * <h1>HashMap of ConfigurableOptions</h1>
     */
    @JsonProperty("config_options")
    private Map<String,String> configOptions;

    // Declared as HashMap rather than Map, so callers must pass a HashMap; each outer key holds
    // its own map of string values.
    @JsonProperty("bundle_options_qty")
    public HashMap<String, HashMap<String, String>> getHashMapOfBundleOptionQty() {
        return hashMapOfBundleOptionQty;
    }

    @JsonProperty("bundle_options_qty")
    public void setHashMapOfBundleOptionQty(HashMap<String, HashMap<String, String>> hashMapOfBundleOptionQty) {
        this.hashMapOfBundleOptionQty = hashMapOfBundleOptionQty;
    }

    @JsonProperty("item_category_id")
    public String getItemCategoryId() {
        return itemCategoryId;
    }

    @JsonProperty("item_category_id")
    public void setItemCategoryId(String itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    @JsonProperty("bundle_options")
    public HashMap<String, String> getHashMapOfBundleOptionId() {
        return hashMapOfBundleOptionId;
    }

    @JsonProperty("bundle_options")
    public void setHashMapOfBundleOptionId(HashMap<String, String> hashMapOfBundleOptionId) {
        this.hashMapOfBundleOptionId = hashMapOfBundleOptionId;
    }

    // No annotation on these accessors; the key dynamic_kitting comes from the field, so field and
    // accessor names must stay matched.
    public String getDynamicKitting() {
        return dynamicKitting;
    }

    public void setDynamicKitting(String dynamicKitting) {
        this.dynamicKitting = dynamicKitting;
    }

    @JsonProperty("qty")
    public String getQty() {
        return qty;
    }

    @JsonProperty("qty")
    public void setQty(String qty) {
        this.qty = qty;
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("type_id")
    public String getTypeId() {
        return typeId;
    }

    @JsonProperty("type_id")
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @JsonProperty("deal_id")
    public String getDeal_id() {
        return deal_id;
    }

    @JsonProperty("deal_id")
    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    /**
     * <h1>get bvchoosen value</h1>
     * <p>The class fields contains the BvChoosen.</p>
     * @return bvchoosen
     */
    public String getBvchoosen() {
        return bvchoosen;
    }

    /**
     * <h1>set bvchoosen evaluated value</h1>
     * <p>The class fields contains the BvChoosen.
     * In order to set the bvchoosen value use bvchoosen setter method</p>
     * @param bvchoosen
     */
    public void setBvchoosen(String bvchoosen) {
        this.bvchoosen = bvchoosen;
    }

    /**
     * <h1>get bvdiscount value</h1>
     * <p>The class fields contains the bvdiscount.</p>
     * @return This method returns bvdiscount
     */
    public String getBvdiscount() {
        return bvdiscount;
    }

    /**
     * <h1>set bvdiscount evaluated value</h1>
     * <p>The class fields contains the bvdiscount.
     * In order to set the bvdiscount value use bvdiscount setter method</p>
     * @param bvdiscount
     */
    public void setBvdiscount(String bvdiscount) {
        this.bvdiscount = bvdiscount;
    }

    // Listed in the property order right after bvdiscount; unlike the bundle maps, any Map
    // implementation is accepted.
    @JsonProperty("config_options")
    public Map<String, String> getConfigOptions() {
        return configOptions;
    }

    @JsonProperty("config_options")
    public void setConfigOptions(Map<String, String> configOptions) {
        this.configOptions = configOptions;
    }


}
