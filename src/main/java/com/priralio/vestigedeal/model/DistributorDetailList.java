/*
 * Holds a distributor's details as plain strings, filled one at a time through setters and with no
 * JSON mapping of its own. Each field is null until its setter runs, so a reader sees null for
 * anything the copy left out.
 */
package com.priralio.vestigedeal.model;

/**
 * A distributor's details as copied from DistributorDetailDTO by ParseHelper.
 */
public class DistributorDetailList {

    private String distributorID;
    private String fName;
    private String lName;
    /**
     * Date of birth stays in whatever text form it was given; nothing here parses it.
     */
    private String dob;
    /**
     * Address lines add1 to add4 are kept separately in that order, and none is required.
     */
    private String add1;
    private String add2;
    private String add3;
    private String add4;
    private String city;
    private String state;
    private String country;
    /**
     * Pincode is text, so leading zeros are kept.
     */
    private String pincode;
    /**
     * Mobile and telephone numbers are strings too, so leading zeros and a plus sign survive.
     */
    private String mobileNo;
    private String emailID;
    private String tele_no;
    /**
     * Status is kept as the text copied in, not turned into a flag.
     */
    private String distributor_status;

    public String getDistributorID() {
        return distributorID;
    }

    public void setDistributorID(String distributorID) {
        this.distributorID = distributorID;
    }

    /**
     * Getters and setters for fName and lName keep the field's lower-case first letter in their
     * names.
     */
    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public String getAdd2() {
        return add2;
    }

    public void setAdd2(String add2) {
        this.add2 = add2;
    }

    public void setAdd3(String add3) {
        this.add3 = add3;
    }

    public void setAdd4(String add4) {
        this.add4 = add4;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setTele_no(String tele_no) {
        this.tele_no = tele_no;
    }

    public void setDistributor_status(String distributor_status) {
        this.distributor_status = distributor_status;
    }
}
