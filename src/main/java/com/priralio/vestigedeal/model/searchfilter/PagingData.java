/*
 * Carries the paging figures of a search result, bound by Jackson: the three known keys go to
 * Integer fields, and any other key lands in additionalProperties, which is written back out as
 * top-level keys. Null fields are skipped on output, and the known keys are written in the listed
 * order.
 */
package com.priralio.vestigedeal.model.searchfilter;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"total_size", "total_pages", "cur_page"})
public class PagingData {

    // Integer rather than int, so an absent key stays null and NON_NULL then leaves it out when
    // written.
    @JsonProperty("total_size")
    private Integer totalSize;
    @JsonProperty("total_pages")
    private Integer totalPages;
    @JsonProperty("cur_page")
    private Integer curPage;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("total_size")
    public Integer getTotalSize() {
        return totalSize;
    }

    @JsonProperty("total_size")
    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }

    @JsonProperty("total_pages")
    public Integer getTotalPages() {
        return totalPages;
    }

    @JsonProperty("total_pages")
    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    @JsonProperty("cur_page")
    public Integer getCurPage() {
        return curPage;
    }

    @JsonProperty("cur_page")
    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key; a repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
