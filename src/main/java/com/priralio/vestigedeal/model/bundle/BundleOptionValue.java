/*
 * Holds one selectable product of a bundle option: eleven values Jackson reads from named keys,
 * all as Strings, plus a selected flag and a current quantity managed by the client. Unknown keys
 * are ignored, and since every field is a String or boolean, the whole object can pass through
 * Java serialization along with its option.
 */
package com.priralio.vestigedeal.model.bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One selectable product of a bundle option (Jackson); selected and currentQty are kept on the
 * client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BundleOptionValue implements Serializable {

    @JsonProperty("selection_id")
    private String selectionId;
    @JsonProperty("name")
    private String name;
    /**
     * Prices, bv, pv and quantities stay as text; parse before arithmetic, noting that
     * Double.parseDouble("12.50") gives 12.5 while null throws.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("special_price")
    private String specialPrice;
    @JsonProperty("bv")
    private String bv;
    @JsonProperty("pv")
    private String pv;
    @JsonProperty("inventory_qty")
    private String inventoryQty;
    @JsonProperty("is_default")
    private String isDefault;
    /**
     * Has a setter, so the client may replace the server quantity; nothing here checks it against
     * inventoryQty.
     */
    @JsonProperty("selection_qty")
    private String selectionQty;
    @JsonProperty("selection_can_change_qty")
    private String selectionCanChangeQty;
    @JsonProperty("product_id")
    private String productId;
    /**
     * False on each new instance; not annotated, yet Jackson would still set it through
     * setSelected if a "selected" key appeared in the reply.
     */
    private boolean selected;
    private String currentQty;

    public String getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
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

    public String getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(String inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getSelectionQty() {
        return selectionQty;
    }

    public void setSelectionQty(String selectionQty) {
        this.selectionQty = selectionQty;
    }

    public String getSelectionCanChangeQty() {
        return selectionCanChangeQty;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCurrentQty(String currentQty) {
        this.currentQty = currentQty;
    }
}
