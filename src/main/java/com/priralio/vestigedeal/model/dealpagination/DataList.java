/*
 * Wraps one page of deal results. Jackson binds the products array to DealDataList items and
 * paging_data to a PagingData object, and keeps unknown keys in additionalProperties. The output
 * writes products first, then paging_data, then any extra keys, skipping nulls.
 */
package com.priralio.vestigedeal.model.dealpagination;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "products",
        "paging_data"
})
public class DataList {

    // Describes where this page sits among all pages; it is null if the response omits it.
    @JsonProperty("paging_data")
    private PagingData pagingData;
    // Null rather than empty when the response has no products key; an empty JSON array gives an
    // empty list.
    @JsonProperty("products")
    private List<DealDataList> products = null;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The products
     */
    @JsonProperty("products")
    public List<DealDataList> getProducts() {
        return products;
    }

    /**
     * @param products The products
     */
    @JsonProperty("products")
    public void setProducts(List<DealDataList> products) {
        this.products = products;
    }

    /**
     * @return The pagingData
     */
    @JsonProperty("paging_data")
    public PagingData getPagingData() {
        return pagingData;
    }

    /**
     * @param pagingData The paging_data
     */
    @JsonProperty("paging_data")
    public void setPagingData(PagingData pagingData) {
        this.pagingData = pagingData;

    }

    // Returns the live map, so entries added here are serialized as top-level keys next to
    // products and paging_data.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
