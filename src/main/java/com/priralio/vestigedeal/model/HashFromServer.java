package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson model for the getHashes reply: a status and, on "success", the salt and PayU hashes in
 * "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "status",
        "data"
})
public class HashFromServer {

    @JsonProperty("status")
    private String status;
    @JsonProperty("data")
    private HashFromServerData data;

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("data")
    public HashFromServerData getData() {
        return data;
    }

}
