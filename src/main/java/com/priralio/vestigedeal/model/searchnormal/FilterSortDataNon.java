/*
 * Jackson-bound model for a search response's sort and filter block: "sort" becomes a list of
 * SortDataNonKitchen entries and "filter" a map from key to InnerValueDataNonKitchen. Any other
 * top-level key is kept in a side map and written back on serialization, so unknown fields survive
 * a read-write round trip.
 */
package com.priralio.vestigedeal.model.searchnormal;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Null fields, such as an absent sort list, are left out of the output instead of being written as
 * null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "sort",
        "filter"
})
public class FilterSortDataNon {

    @JsonProperty("sort")
    private ArrayList<SortDataNonKitchen> sort = null;

    // LinkedHashMap keeps filter entries in insertion order, which on deserialization is their
    // order in the JSON.
    @JsonProperty("filter")
    private LinkedHashMap<String, InnerValueDataNonKitchen> filter;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("filter")
    public LinkedHashMap<String, InnerValueDataNonKitchen> getFilter() {
        return filter;
    }

    @JsonProperty("filter")
    public void setFilter(LinkedHashMap<String, InnerValueDataNonKitchen> filter) {
        this.filter = filter;
    }

    @JsonProperty("sort")
    public ArrayList<SortDataNonKitchen> getSort() {
        return sort;
    }

    @JsonProperty("sort")
    public void setSort(ArrayList<SortDataNonKitchen> sort) {
        this.sort = sort;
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
