/*
 * Describes one ordered item as the server sends it, with every value kept as the raw JSON string.
 * Each field is bound by Gson to the JSON key of the same name and has a plain getter and setter,
 * so the class only stores and hands out values. Nothing here parses or checks a value, and a key
 * absent from the JSON leaves its field null.
 */
package com.priralio.vestigedeal.model.myaccount.myorder;

import com.google.gson.annotations.SerializedName;

public class OrderItemListData {

    @SerializedName("item_orig_sku")
    private String item_orig_sku;

    @SerializedName("item_image")
    private String item_image;

    @SerializedName("product_id")
    private String product_id;

    /**
     * The quantity arrives as text, for example "2"; it must be parsed, e.g. with
     * Integer.parseInt, before any arithmetic, and parsing a null or non-numeric value throws.
     */
    @SerializedName("qty_ordered")
    private String qty_ordered;

    @SerializedName("product_name")
    private String product_name;

    /**
     * The timestamp stays an unparsed string, so formatting it or sorting by date needs a parse
     * with a pattern that matches what the server sends.
     */
    @SerializedName("created_at")
    private String created_at;

    /**
     * Kept as the raw string from the JSON; no conversion to a boolean happens here.
     */
    @SerializedName("has_options")
    private String has_options;

    /**
     * Both point values are strings such as "12.50", so comparing or summing them needs a numeric
     * parse first.
     */
    @SerializedName("pv_points")
    private String pv_points;

    @SerializedName("bv_points")
    private String bv_points;

    @SerializedName("increment_id")
    private String increment_id;


    @SerializedName("pos_order_id")
    private String pos_order_id;

    public String getItem_orig_sku() {
        return item_orig_sku;
    }

    public void setItem_orig_sku(String item_orig_sku) {
        this.item_orig_sku = item_orig_sku;
    }

    public String getItem_image() {
        return item_image;
    }

    public void setItem_image(String item_image) {
        this.item_image = item_image;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getQty_ordered() {
        return qty_ordered;
    }

    public void setQty_ordered(String qty_ordered) {
        this.qty_ordered = qty_ordered;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getHas_options() {
        return has_options;
    }

    public void setHas_options(String has_options) {
        this.has_options = has_options;
    }

    public String getPv_points() {
        return pv_points;
    }

    public void setPv_points(String pv_points) {
        this.pv_points = pv_points;
    }

    public String getBv_points() {
        return bv_points;
    }

    public void setBv_points(String bv_points) {
        this.bv_points = bv_points;
    }

    public String getIncrement_id() {
        return increment_id;
    }

    public void setIncrement_id(String increment_id) {
        this.increment_id = increment_id;
    }

    public String getPos_order_id() {
        return pos_order_id;
    }

    public void setPos_order_id(String pos_order_id) {
        this.pos_order_id = pos_order_id;
    }
}
