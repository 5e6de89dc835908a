/*
 * Carries a salt string and a nested hash object from a server response. Jackson binds the salt
 * and hash keys and keeps any other keys in additionalProperties, which are written back after the
 * two named ones.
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
    "salt",
    "hash"
})
public class HashFromServerData {

    @JsonProperty("salt")
    private String salt;
    // The nested JSON object under the hash key is bound to ServerHash. If the key is absent or
    // JSON null the field stays null, so callers of getHash() must check before use.
    @JsonProperty("hash")
    private ServerHash hash;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The salt
     */
    @JsonProperty("salt")
    public String getSalt() {
        return salt;
    }

    /**
     * 
     * @param salt
     *     The salt
     */
    @JsonProperty("salt")
    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * 
     * @return
     *     The hash
     */
    @JsonProperty("hash")
    public ServerHash getHash() {
        return hash;
    }

    /**
     * 
     * @param hash
     *     The hash
     */
    @JsonProperty("hash")
    public void setHash(ServerHash hash) {
        this.hash = hash;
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
