/*
 * Binds the reply's "data" object to AppVersionData and skips other keys; getData returns null
 * when "data" is absent.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson response of AppVersionV3.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionDTO {

    @JsonProperty("data")
    private AppVersionData data;

    public AppVersionData getData() {
        return data;
    }
}
