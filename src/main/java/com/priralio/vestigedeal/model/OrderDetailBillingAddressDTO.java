/*
 * Holds an address's fields as strings with getters only and no annotations, so the JSON keys must
 * match the field names, firstname through telephone. OrderDetailShippingAddressDTO reuses these
 * fields by extending the class.
 */
package com.priralio.vestigedeal.model;

/**
 * An order's billing address (salesOrderInfoWarehouse/, Jackson; salesOrderInfo/, Gson).
 */
public class OrderDetailBillingAddressDTO {

    private String firstname;
    private String lastname;
    /**
     * One street string, not split into lines.
     */
    private String street;
    private String region;
    private String city;
    private String postcode;
    private String telephone;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getStreet() {
        return street;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getTelephone() {
        return telephone;
    }
}
