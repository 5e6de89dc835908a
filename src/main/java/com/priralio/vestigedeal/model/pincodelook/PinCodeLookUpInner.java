/*
 * Jackson model of the city, state and country a pincode resolves to; unknown keys are skipped and
 * the listed order only affects how the object is written.
 */
package com.priralio.vestigedeal.model.pincodelook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The place a pincode belongs to, filled into the address form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "city",
        "state",
        "country"
})
public class PinCodeLookUpInner {

    @JsonProperty("city")
    private String city;
    @JsonProperty("state")
    private String state;
    @JsonProperty("country")
    private String country;

    // Field and getter carry the same key; change both together or Jackson sees two properties.
    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("state")
    public String getState() {
        return state;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

}
