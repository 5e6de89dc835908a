/*
 * A plain holder of five strings with no serialization annotations, so Gson or Jackson would use
 * the Java names as JSON keys. The fields are package-private, so classes in this package can read
 * and write them without the accessors.
 */
package com.priralio.vestigedeal.model;

public class PromotionItem {
    String nameProduct;
    String amountProduct;
    String skuProduct;
    String discountAmount;
    String promotionType;

    public String getNameProduct() {
        return nameProduct;
    }

    public void setNameProduct(String nameProduct) {
        this.nameProduct = nameProduct;
    }

    public String getAmountProduct() {
        return amountProduct;
    }

    public void setAmountProduct(String amountProduct) {
        this.amountProduct = amountProduct;
    }

    public String getSkuProduct() {
        return skuProduct;
    }

    public void setSkuProduct(String skuProduct) {
        this.skuProduct = skuProduct;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }
}
