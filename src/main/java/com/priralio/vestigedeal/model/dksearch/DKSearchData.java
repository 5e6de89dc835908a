/*
 * Holds one DKSearch response body: a list of sort options, an ordered map of filters and a
 * product list, filled by Jackson through the annotated setters. Any JSON key other than sort,
 * filter and products is routed by Jackson to setAdditionalProperty and kept in one map. On
 * serialization getAdditionalProperties writes that map back out as top-level keys. Written
 * properties follow the @JsonPropertyOrder sequence (sort, filter, products) rather than the field
 * order, and null ones are skipped.
 */
package com.priralio.vestigedeal.model.dksearch;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.priralio.vestigedeal.model.filterretrofitmodel.InnerValueData;
import com.priralio.vestigedeal.model.filterretrofitmodel.SortData;
import com.priralio.vestigedeal.model.dynamickittingpojo.DynamicKittingInner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *discription: Defining Data of DKSearch Api response
 */
@JsonPropertyOrder({
        "sort",
        "filter",
        "products"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DKSearchData {

    @JsonProperty("sort")
    private ArrayList<SortData> sort = null;
    @JsonProperty("products")
    private ArrayList<DynamicKittingInner> products = null;

    // LinkedHashMap keeps filter groups in the order their keys were read, so iterating it
    // reproduces the response's order.
    @JsonProperty("filter")
    private LinkedHashMap<String, InnerValueData> filter;

    // Excluded from normal property mapping; it only gains entries through the any-setter, and a
    // repeated key replaces the earlier value.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    @JsonProperty("sort")
    public ArrayList<SortData> getSort() {
        return sort;
    }

    @JsonProperty("sort")
    public void setSort(ArrayList<SortData> sort) {
        this.sort = sort;
    }

    @JsonProperty("filter")
    public LinkedHashMap<String, InnerValueData> getFilter() {
        return filter;
    }

    @JsonProperty("filter")
    public void setFilter(LinkedHashMap<String, InnerValueData> filter) {
        this.filter = filter;
    }

    @JsonProperty("products")
    public ArrayList<DynamicKittingInner> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(ArrayList<DynamicKittingInner> products) {
        this.products = products;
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
