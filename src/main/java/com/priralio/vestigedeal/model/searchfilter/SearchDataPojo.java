/*
 * Top-level body of a search response bound by Jackson: sort options, filter groups keyed by name,
 * the product list and the paging figures. Jackson builds each nested type from its key and writes
 * the keys back in sort, filter, products, paging_data order, skipping nulls. Undeclared keys are
 * kept in additionalProperties.
 */
package com.priralio.vestigedeal.model.searchfilter;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.priralio.vestigedeal.model.searchnormal.InnerValueDataNonKitchen;
import com.priralio.vestigedeal.model.searchnormal.SortDataNonKitchen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"sort", "filter", "products", "paging_data"})
public class SearchDataPojo {

    // Declared as ArrayList rather than List, so Jackson creates that concrete type for the sort
    // array.
    @JsonProperty("sort")
    private ArrayList<SortDataNonKitchen> sort = null;
    // A LinkedHashMap keeps filter entries in the order their keys appear in the JSON, so
    // iteration follows the payload's order.
    @JsonProperty("filter")

    private LinkedHashMap<String, InnerValueDataNonKitchen> filter;




    @JsonProperty("products")
    private List<Product> products = null;
    @JsonProperty("paging_data")
    private PagingData pagingData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("sort")
    public ArrayList<SortDataNonKitchen> getSort() {
        return sort;
    }

    @JsonProperty("sort")
    public void setSort(ArrayList<SortDataNonKitchen> sort) {
        this.sort = sort;
    }

    // These accessors carry no @JsonProperty; the annotated field and the matching bean name still
    // bind them to filter.
    public LinkedHashMap<String, InnerValueDataNonKitchen> getFilter() {
        return filter;
    }

    public void setFilter(LinkedHashMap<String, InnerValueDataNonKitchen> filter) {
        this.filter = filter;
    }

    @JsonProperty("products")
    public List<Product> getProducts() {
        return products;
    }

    @JsonProperty("products")
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    @JsonProperty("paging_data")
    public PagingData getPagingData() {
        return pagingData;
    }

    @JsonProperty("paging_data")
    public void setPagingData(PagingData pagingData) {
        this.pagingData = pagingData;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each unmatched key; a repeated name replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
