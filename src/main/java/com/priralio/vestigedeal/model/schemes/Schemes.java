package com.priralio.vestigedeal.model.schemes;

/**
 * Retrofit response of getAllActivePromotionBanners/.
 */
public class Schemes {
}
