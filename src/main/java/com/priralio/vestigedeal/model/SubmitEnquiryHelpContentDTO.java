package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;

/**
 * Jackson response of getHelpSubjects/ (data: subject id to title, in the server's order) and of
 * addHelpQuery (data: request_id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitEnquiryHelpContentDTO {

    @JsonProperty("data")
    private LinkedHashMap<String, String> data;

    public LinkedHashMap<String, String> getData() {
        return data;
    }
}
