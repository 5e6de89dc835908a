package com.priralio.vestigedeal.model.wishes;

/**
 * Retrofit response of MakeAWishV2/.
 */
public class MakeAWishClick {
}
