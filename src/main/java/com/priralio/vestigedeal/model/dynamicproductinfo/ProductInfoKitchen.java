package com.priralio.vestigedeal.model.dynamicproductinfo;

/**
 * Retrofit response of DynamicKittingProductInfo/{product_id}.
 */
public class ProductInfoKitchen {
}
