/*
 * Wraps a JSON object whose result key holds the nested ServerHashResult. Reading a response
 * shaped like {"result":{...}} fills that object through setResult, and any other top-level key
 * goes to the extra-properties map.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
        "result"
})
public class ServerHash {

    // Null when the response has no result key, so callers must check it before reading any hash.
    @JsonProperty("result")
    private ServerHashResult result;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("result")
    public ServerHashResult getResult() {
        return result;
    }

    @JsonProperty("result")
    public void setResult(ServerHashResult result) {
        this.result = result;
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
