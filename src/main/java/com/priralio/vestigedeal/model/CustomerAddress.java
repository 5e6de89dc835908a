/*
 * Holds one address that Jackson can bind from JSON keys or that code can fill through setters
 * when it builds an address itself. Every field except the two default flags is a string; unknown
 * keys are skipped, and a field whose key is absent stays null.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One customer address (Jackson), from customer_address_list or the address APIs, or built from the
 * store list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerAddress {

    /**
     * Identifies the saved address; an address built in code has none until setCustomerAddressId
     * runs.
     */
    @JsonProperty("customer_address_id")
    private String customerAddressId;
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;
    @JsonProperty("street")
    private String street;
    /**
     * Second street line, kept apart from street and null when not sent.
     */
    @JsonProperty("street2")
    private String street2;
    @JsonProperty("city")
    private String city;
    @JsonProperty("region")
    private String region;
    @JsonProperty("postcode")
    private String postcode;
    @JsonProperty("country_id")
    private String countryId;
    @JsonProperty("telephone")
    private String telephone;
    @JsonProperty("email")
    private String email;
    @JsonProperty("warehouse_name")
    private String warehouseName;
    // Boxed, so it is null when the key is absent.
    @JsonProperty("is_default_shipping")
    private Boolean isDefaultShipping;
    /**
     * Boxed like the shipping flag, so null here means the key was absent rather than false.
     */
    @JsonProperty("is_default_billing")
    private Boolean isDefaultBilling;

    public String getCustomerAddressId() {
        return customerAddressId;
    }

    /**
     * Each setter only stores its argument, with no check or trimming, so null and empty strings
     * are kept as given.
     */
    public void setCustomerAddressId(String customerAddressId) {
        this.customerAddressId = customerAddressId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    /**
     * Returns the boxed flag; testing it directly in an if statement unboxes it and throws
     * NullPointerException when the key was absent, so Boolean.TRUE.equals is the null-safe test.
     */
    public Boolean getIsDefaultShipping() {
        return isDefaultShipping;
    }

    /**
     * Passing null puts the flag back to the absent state rather than false.
     */
    public void setIsDefaultShipping(Boolean isDefaultShipping) {
        this.isDefaultShipping = isDefaultShipping;
    }

    public void setIsDefaultBilling(Boolean isDefaultBilling) {
        this.isDefaultBilling = isDefaultBilling;
    }
}
