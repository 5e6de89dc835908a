/*
 * Describes the paging state of a dynamic-kit listing with three Integer counts, bound by Jackson
 * to total_size, total_pages and cur_page. Unrecognised keys are kept in additionalProperties and
 * serialized again next to the three. Null counts are omitted on output.
 */
package com.priralio.vestigedeal.model.dynamickittingpagination;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "total_size",
        "total_pages",
        "cur_page"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class PagingDataDynamicKit {

    // Boxed Integer rather than int, so a missing key leaves null; unboxing that into an int
    // throws NullPointerException, so check for null first.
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

    // Nothing here checks cur_page against total_pages; callers deciding whether to request
    // another page must compare the two themselves.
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

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
