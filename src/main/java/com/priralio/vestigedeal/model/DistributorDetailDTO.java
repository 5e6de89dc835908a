/*
 * Maps a distributor profile between JSON and Java through Jackson annotations. Each annotated
 * field binds to one capitalised JSON key, and any key not declared here goes into a side map
 * instead of being lost. On deserialisation Jackson calls the annotated setters for known keys and
 * setAdditionalProperty for the rest. On serialisation it writes the declared properties in the
 * order @JsonPropertyOrder gives, then the extra entries from getAdditionalProperties. No method
 * converts or validates any value.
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
        "Distributorid",
        "DistributorFirstName",
        "DistributorLastName",
        "DistributorDOB",
        "DistributorAddress1",
        "DistributorAddress2",
        "DistributorAddress3",
        "DistributorAddress4",
        "City",
        "State",
        "Countary",
        "DistributorPinCode",
        "DistributorMobNumber",
        "DistributorEMailID",
        "DistributorTeleNumber",
        "DistributorStatus"
})
public class DistributorDetailDTO {

    // Jackson matches JSON keys case-sensitively by default, so a payload key spelled
    // "DistributorId" would not bind here and would end up in additionalProperties instead.
    @JsonProperty("Distributorid")
    private String distributorid;

    @JsonProperty("DistImage")
    private String distImage;

    @JsonProperty("DistributorFirstName")
    private String distributorFirstName;

    @JsonProperty("DistributorLastName")
    private String distributorLastName;

    // Kept as raw text, with no date parsing, so any format the payload sends is stored unchanged.
    @JsonProperty("DistributorDOB")
    private String distributorDOB;

    @JsonProperty("DistributorAddress1")
    private String distributorAddress1;

    @JsonProperty("DistributorAddress2")
    private String distributorAddress2;

    @JsonProperty("DistributorAddress3")
    private String distributorAddress3;

    // Declared as Object, so Jackson binds whatever JSON shape arrives (null, text, number, object
    // or array) without a type mismatch. A reader must check the runtime type before using it.
    @JsonProperty("DistributorAddress4")
    private Object distributorAddress4;

    @JsonProperty("City")
    private String city;

    @JsonProperty("State")
    private String state;

    // Bound to the key exactly as spelled, "Countary". A payload using any other spelling would
    // land in additionalProperties.
    @JsonProperty("Countary")
    private String countary;

    // The pin code and the phone numbers are String, which preserves any leading zeros that a
    // numeric type would drop.
    @JsonProperty("DistributorPinCode")
    private String distributorPinCode;

    @JsonProperty("DistributorMobNumber")
    private String distributorMobNumber;

    @JsonProperty("DistributorEMailID")
    private String distributorEMailID;

    @JsonProperty("DistributorTeleNumber")
    private String distributorTeleNumber;

    @JsonProperty("DistributorStatus")
    private String distributorStatus;

    // @JsonIgnore stops the map from being written as its own "additionalProperties" key. The
    // eager HashMap means setAdditionalProperty never meets a null map.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Field, getter and setter carry the same name, so Jackson treats all three as one property.
    @JsonProperty("Distributorid")
    public String getDistributorid() {
        return distributorid;
    }

    @JsonProperty("Distributorid")
    public void setDistributorid(String distributorid) {
        this.distributorid = distributorid;
    }

    @JsonProperty("DistImage")
    public String getDistImage() {
        return distImage;
    }

    @JsonProperty("DistImage")
    public void setDistImage(String distImage) {
        this.distImage = distImage;
    }

    @JsonProperty("DistributorFirstName")
    public String getDistributorFirstName() {
        return distributorFirstName;
    }

    @JsonProperty("DistributorFirstName")
    public void setDistributorFirstName(String distributorFirstName) {
        this.distributorFirstName = distributorFirstName;
    }

    @JsonProperty("DistributorLastName")
    public String getDistributorLastName() {
        return distributorLastName;
    }

    @JsonProperty("DistributorLastName")
    public void setDistributorLastName(String distributorLastName) {
        this.distributorLastName = distributorLastName;
    }

    @JsonProperty("DistributorDOB")
    public String getDistributorDOB() {
        return distributorDOB;
    }

    @JsonProperty("DistributorDOB")
    public void setDistributorDOB(String distributorDOB) {
        this.distributorDOB = distributorDOB;
    }

    @JsonProperty("DistributorAddress1")
    public String getDistributorAddress1() {
        return distributorAddress1;
    }

    @JsonProperty("DistributorAddress1")
    public void setDistributorAddress1(String distributorAddress1) {
        this.distributorAddress1 = distributorAddress1;
    }

    @JsonProperty("DistributorAddress2")
    public String getDistributorAddress2() {
        return distributorAddress2;
    }

    @JsonProperty("DistributorAddress2")
    public void setDistributorAddress2(String distributorAddress2) {
        this.distributorAddress2 = distributorAddress2;
    }

    @JsonProperty("DistributorAddress3")
    public String getDistributorAddress3() {
        return distributorAddress3;
    }

    @JsonProperty("DistributorAddress3")
    public void setDistributorAddress3(String distributorAddress3) {
        this.distributorAddress3 = distributorAddress3;
    }

    @JsonProperty("DistributorAddress4")
    public Object getDistributorAddress4() {
        return distributorAddress4;
    }

    @JsonProperty("DistributorAddress4")
    public void setDistributorAddress4(Object distributorAddress4) {
        this.distributorAddress4 = distributorAddress4;
    }

    @JsonProperty("City")
    public String getCity() {
        return city;
    }

    @JsonProperty("City")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("State")
    public String getState() {
        return state;
    }

    @JsonProperty("State")
    public void setState(String state) {
        this.state = state;
    }

    @JsonProperty("Countary")
    public String getCountary() {
        return countary;
    }

    @JsonProperty("Countary")
    public void setCountary(String countary) {
        this.countary = countary;
    }

    @JsonProperty("DistributorPinCode")
    public String getDistributorPinCode() {
        return distributorPinCode;
    }

    @JsonProperty("DistributorPinCode")
    public void setDistributorPinCode(String distributorPinCode) {
        this.distributorPinCode = distributorPinCode;
    }

    @JsonProperty("DistributorMobNumber")
    public String getDistributorMobNumber() {
        return distributorMobNumber;
    }

    @JsonProperty("DistributorMobNumber")
    public void setDistributorMobNumber(String distributorMobNumber) {
        this.distributorMobNumber = distributorMobNumber;
    }

    @JsonProperty("DistributorEMailID")
    public String getDistributorEMailID() {
        return distributorEMailID;
    }

    @JsonProperty("DistributorEMailID")
    public void setDistributorEMailID(String distributorEMailID) {
        this.distributorEMailID = distributorEMailID;
    }

    @JsonProperty("DistributorTeleNumber")
    public String getDistributorTeleNumber() {
        return distributorTeleNumber;
    }

    @JsonProperty("DistributorTeleNumber")
    public void setDistributorTeleNumber(String distributorTeleNumber) {
        this.distributorTeleNumber = distributorTeleNumber;
    }

    @JsonProperty("DistributorStatus")
    public String getDistributorStatus() {
        return distributorStatus;
    }

    @JsonProperty("DistributorStatus")
    public void setDistributorStatus(String distributorStatus) {
        this.distributorStatus = distributorStatus;
    }

    // The entries are written as top-level keys beside the declared properties, not nested. The
    // returned map is the live field, so edits through it change what gets serialised.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key with no matching property. If a name repeats, put keeps
    // only the later value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
