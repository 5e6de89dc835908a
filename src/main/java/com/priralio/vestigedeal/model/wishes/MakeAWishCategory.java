package com.priralio.vestigedeal.model.wishes;

/**
 * Retrofit response of makeawishcategoryV2/{product}.
 */
public class MakeAWishCategory {
}
