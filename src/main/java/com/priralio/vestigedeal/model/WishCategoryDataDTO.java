/*
 * Maps one category entry from the category-level reply, with every field read as a String except
 * the parent id, and unknown keys ignored.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One category of categoryLevel/. The parent id may come as a number or a string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WishCategoryDataDTO {

    @JsonProperty("is_active")
    private String isActive;
    @JsonProperty("name")
    private String name;
    @JsonProperty("category_id")
    private String categoryId;
    /**
     * Declared as Object so Jackson accepts either JSON form; callers get back an Integer or other
     * Number, or a String, and must convert it themselves before comparing with categoryId.
     */
    @JsonProperty("parent_id")
    private Object parentId;
    @JsonProperty("position")
    private String position;

    public String getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Object getParentId() {
        return parentId;
    }

    public String getPosition() {
        return position;
    }
}
