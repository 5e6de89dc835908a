/*
 * Holds one distributor record bound by Jackson. Each JSON key listed below maps to one field
 * through @JsonProperty on the field, the getter and the setter, so reading and writing use the
 * same spelling. Jackson builds the object with the implicit no-argument constructor and then
 * calls the setters, so any key missing from the input leaves its field null. A key not named here
 * goes to setAdditionalProperty and is kept in additionalProperties. On output those entries are
 * written back as top-level keys after the named ones, so a round trip keeps fields this class
 * does not model.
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
    "uplineDistributorId",
    "DistributorFirstName",
    "DistributorLastName",
    "DistributorAddress1",
    "DistributorAddress2",
    "DistributorAddress3",
    "DistributorAddress4",
    "City",
    "State",
    "DistributorCityCode",
    "DistributorStateCode",
    "DistributorPinCode",
    "DistributorMobNumber",
    "DistributorEMailID"
})
public class DownlineDistributorResult {

    // This key spells "id" in lower case, while most other keys here use capitalised words. Under
    // Jackson's default case-sensitive matching, an input key such as DistributorId would not bind
    // here and would land in additionalProperties instead.
    @JsonProperty("Distributorid")
    private String distributorid;
    // Stored as given. Nothing in this class checks that it matches the Distributorid of another
    // record, and unlike most keys here it starts with a lower-case letter.
    @JsonProperty("uplineDistributorId")
    private String uplineDistributorId;
    @JsonProperty("DistributorFirstName")
    private String distributorFirstName;
    @JsonProperty("DistributorLastName")
    private String distributorLastName;
    @JsonProperty("DistributorAddress1")
    private String distributorAddress1;
    @JsonProperty("DistributorAddress2")
    private String distributorAddress2;
    @JsonProperty("DistributorAddress3")
    private String distributorAddress3;
    // Typed Object rather than String, so Jackson binds whatever JSON value arrives: null, a
    // string, a number, or a Map or List for a JSON object or array. Readers must check the
    // runtime type before casting.
    @JsonProperty("DistributorAddress4")
    private Object distributorAddress4;
    @JsonProperty("City")
    private String city;
    @JsonProperty("State")
    private String state;
    @JsonProperty("DistributorCityCode")
    private String distributorCityCode;
    @JsonProperty("DistributorStateCode")
    private String distributorStateCode;
    // Kept as text, like the mobile number below, so a value such as "011001" keeps its leading
    // zero. A bare JSON number here is turned into its string form by Jackson's default coercion.
    @JsonProperty("DistributorPinCode")
    private String distributorPinCode;
    @JsonProperty("DistributorMobNumber")
    private String distributorMobNumber;
    @JsonProperty("DistributorEMailID")
    private String distributorEMailID;
    // Marked @JsonIgnore so the map itself is never written as a nested additionalProperties
    // object; its entries reach the output only through the @JsonAnyGetter method. It is created
    // eagerly so setAdditionalProperty never finds it null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The distributorid
     */
    @JsonProperty("Distributorid")
    public String getDistributorid() {
        // Returns null when the input had no Distributorid key or its value was JSON null; there
        // is no default value.
        return distributorid;
    }

    /**
     * 
     * @param distributorid
     *     The distributorid
     */
    @JsonProperty("Distributorid")
    public void setDistributorid(String distributorid) {
        // Jackson calls this for the Distributorid key while reading. It stores the reference
        // without validation, so empty strings and null are accepted.
        this.distributorid = distributorid;
    }

    /**
     * 
     * @return
     *     The uplineDistributorId
     */
    @JsonProperty("uplineDistributorId")
    public String getUplineDistributorId() {
        return uplineDistributorId;
    }

    /**
     * 
     * @param uplineDistributorId
     *     The uplineDistributorId
     */
    @JsonProperty("uplineDistributorId")
    public void setUplineDistributorId(String uplineDistributorId) {
        this.uplineDistributorId = uplineDistributorId;
    }

    /**
     * 
     * @return
     *     The distributorFirstName
     */
    @JsonProperty("DistributorFirstName")
    public String getDistributorFirstName() {
        return distributorFirstName;
    }

    /**
     * 
     * @param distributorFirstName
     *     The DistributorFirstName
     */
    @JsonProperty("DistributorFirstName")
    public void setDistributorFirstName(String distributorFirstName) {
        this.distributorFirstName = distributorFirstName;
    }

    /**
     * 
     * @return
     *     The distributorLastName
     */
    @JsonProperty("DistributorLastName")
    public String getDistributorLastName() {
        return distributorLastName;
    }

    /**
     * 
     * @param distributorLastName
     *     The DistributorLastName
     */
    @JsonProperty("DistributorLastName")
    public void setDistributorLastName(String distributorLastName) {
        this.distributorLastName = distributorLastName;
    }

    /**
     * 
     * @return
     *     The distributorAddress1
     */
    @JsonProperty("DistributorAddress1")
    public String getDistributorAddress1() {
        return distributorAddress1;
    }

    /**
     * 
     * @param distributorAddress1
     *     The DistributorAddress1
     */
    @JsonProperty("DistributorAddress1")
    public void setDistributorAddress1(String distributorAddress1) {
        this.distributorAddress1 = distributorAddress1;
    }

    /**
     * 
     * @return
     *     The distributorAddress2
     */
    @JsonProperty("DistributorAddress2")
    public String getDistributorAddress2() {
        return distributorAddress2;
    }

    /**
     * 
     * @param distributorAddress2
     *     The DistributorAddress2
     */
    @JsonProperty("DistributorAddress2")
    public void setDistributorAddress2(String distributorAddress2) {
        this.distributorAddress2 = distributorAddress2;
    }

    /**
     * 
     * @return
     *     The distributorAddress3
     */
    @JsonProperty("DistributorAddress3")
    public String getDistributorAddress3() {
        return distributorAddress3;
    }

    /**
     * 
     * @param distributorAddress3
     *     The DistributorAddress3
     */
    @JsonProperty("DistributorAddress3")
    public void setDistributorAddress3(String distributorAddress3) {
        this.distributorAddress3 = distributorAddress3;
    }

    /**
     * 
     * @return
     *     The distributorAddress4
     */
    @JsonProperty("DistributorAddress4")
    public Object getDistributorAddress4() {
        // Returns the value exactly as bound, so it may be a String, a Number, a Map, a List or
        // null.
        return distributorAddress4;
    }

    /**
     * 
     * @param distributorAddress4
     *     The DistributorAddress4
     */
    @JsonProperty("DistributorAddress4")
    public void setDistributorAddress4(Object distributorAddress4) {
        this.distributorAddress4 = distributorAddress4;
    }

    /**
     * 
     * @return
     *     The city
     */
    @JsonProperty("City")
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The City
     */
    @JsonProperty("City")
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The state
     */
    @JsonProperty("State")
    public String getState() {
        return state;
    }

    /**
     * 
     * @param state
     *     The State
     */
    @JsonProperty("State")
    public void setState(String state) {
        this.state = state;
    }

    /**
     * 
     * @return
     *     The distributorCityCode
     */
    @JsonProperty("DistributorCityCode")
    public String getDistributorCityCode() {
        return distributorCityCode;
    }

    /**
     * 
     * @param distributorCityCode
     *     The DistributorCityCode
     */
    @JsonProperty("DistributorCityCode")
    public void setDistributorCityCode(String distributorCityCode) {
        this.distributorCityCode = distributorCityCode;
    }

    /**
     * 
     * @return
     *     The distributorStateCode
     */
    @JsonProperty("DistributorStateCode")
    public String getDistributorStateCode() {
        return distributorStateCode;
    }

    /**
     * 
     * @param distributorStateCode
     *     The DistributorStateCode
     */
    @JsonProperty("DistributorStateCode")
    public void setDistributorStateCode(String distributorStateCode) {
        this.distributorStateCode = distributorStateCode;
    }

    /**
     * 
     * @return
     *     The distributorPinCode
     */
    @JsonProperty("DistributorPinCode")
    public String getDistributorPinCode() {
        return distributorPinCode;
    }

    /**
     * 
     * @param distributorPinCode
     *     The DistributorPinCode
     */
    @JsonProperty("DistributorPinCode")
    public void setDistributorPinCode(String distributorPinCode) {
        this.distributorPinCode = distributorPinCode;
    }

    /**
     * 
     * @return
     *     The distributorMobNumber
     */
    @JsonProperty("DistributorMobNumber")
    public String getDistributorMobNumber() {
        return distributorMobNumber;
    }

    /**
     * 
     * @param distributorMobNumber
     *     The DistributorMobNumber
     */
    @JsonProperty("DistributorMobNumber")
    public void setDistributorMobNumber(String distributorMobNumber) {
        this.distributorMobNumber = distributorMobNumber;
    }

    /**
     * 
     * @return
     *     The distributorEMailID
     */
    @JsonProperty("DistributorEMailID")
    public String getDistributorEMailID() {
        return distributorEMailID;
    }

    /**
     * 
     * @param distributorEMailID
     *     The DistributorEMailID
     */
    @JsonProperty("DistributorEMailID")
    public void setDistributorEMailID(String distributorEMailID) {
        this.distributorEMailID = distributorEMailID;
    }

    // On output Jackson writes each entry of this map as its own top-level key, after the keys in
    // @JsonPropertyOrder.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so callers that add or remove entries change what the
        // next serialization writes.
        return this.additionalProperties;
    }

    // Jackson calls this for each input key that matches no @JsonProperty name, instead of failing
    // on the unknown key.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so only the last occurrence in the input is
        // kept. A null value is stored as an entry whose value is null.
        this.additionalProperties.put(name, value);
    }

}
