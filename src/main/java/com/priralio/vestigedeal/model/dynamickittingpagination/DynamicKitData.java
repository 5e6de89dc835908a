/*
 * Models a paginated dynamic-kitting response: the page's items, the category details and a
 * PagingDataDynamicKit block with the counts, each bound by Jackson to the keys items,
 * category_details and paging_data. Unknown keys land in the additionalProperties map through the
 * any-setter, and the any-getter emits them again as top-level keys. Fields left null, including
 * items when that key is absent, are left out on serialization.
 */
package com.priralio.vestigedeal.model.dynamickittingpagination;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.priralio.vestigedeal.model.dynamickittingpojo.CategoryDetailsDynamic;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "items",
        "category_details",
        "paging_data"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DynamicKitData {

    // Stays null when the response has no items key, so callers should check it before iterating.
    @JsonProperty("items")
    private List<DynamicKittingInner> items = null;
    @JsonProperty("category_details")
    private CategoryDetailsDynamic categoryDetails;
    @JsonProperty("paging_data")
    private PagingDataDynamicKit pagingData;
    // Starts empty, so getAdditionalProperties never returns null; it returns this live map, so
    // changes made by callers show up in later serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("items")
    public List<DynamicKittingInner> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<DynamicKittingInner> items) {
        this.items = items;
    }

    @JsonProperty("category_details")
    public CategoryDetailsDynamic getCategoryDetails() {
        return categoryDetails;
    }

    @JsonProperty("category_details")
    public void setCategoryDetails(CategoryDetailsDynamic categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    @JsonProperty("paging_data")
    public PagingDataDynamicKit getPagingData() {
        return pagingData;
    }

    @JsonProperty("paging_data")
    public void setPagingData(PagingDataDynamicKit pagingData) {
        this.pagingData = pagingData;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
