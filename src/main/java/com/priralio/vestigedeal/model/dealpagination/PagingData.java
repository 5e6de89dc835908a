/*
 * Carries the position of a page among all results as three integers bound by Jackson: total_size,
 * total_pages and cur_page, written in that order, with any unknown keys kept in
 * additionalProperties. Nothing here checks that the values agree with each other, for example
 * that cur_page does not exceed total_pages.
 */
package com.priralio.vestigedeal.model.dealpagination;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "total_size",
        "total_pages",
        "cur_page"
})
public class PagingData {

    // Boxed Integers, so a missing key stays null rather than 0; unboxing one in a loop bound or a
    // comparison without a check throws NullPointerException.
    @JsonProperty("total_size")
    private Integer totalSize;
    @JsonProperty("total_pages")
    private Integer totalPages;
    @JsonProperty("cur_page")
    private Integer curPage;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The totalSize
     */
    @JsonProperty("total_size")
    public Integer getTotalSize() {
        return totalSize;
    }

    /**
     * @param totalSize The total_size
     */
    @JsonProperty("total_size")
    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @return The totalPages
     */
    @JsonProperty("total_pages")
    public Integer getTotalPages() {
        return totalPages;
    }

    /**
     * @param totalPages The total_pages
     */
    @JsonProperty("total_pages")
    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * @return The curPage
     */
    @JsonProperty("cur_page")
    public Integer getCurPage() {
        return curPage;
    }

    /**
     * @param curPage The cur_page
     */
    @JsonProperty("cur_page")
    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    // Returns the live map, so entries a caller adds are written as extra top-level keys after the
    // three paging fields.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
