package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of a category's "brand_banners" list (Jackson).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandBanner {
}
