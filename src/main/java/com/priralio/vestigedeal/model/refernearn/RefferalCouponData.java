/*
 * Holds one referral coupon record bound by Gson, which fills each private field from the JSON key
 * named in its @SerializedName annotation rather than from the Java name. Every value stays a
 * String, and a key missing from the input leaves its field null.
 */
package com.priralio.vestigedeal.model.refernearn;

import com.google.gson.annotations.SerializedName;

public class RefferalCouponData {

    @SerializedName("Date_of_referral")
    private String Date_of_referral;
    @SerializedName("status")
    private String status;

    public String getDate_of_referral() {
        return Date_of_referral;
    }

    public void setDate_of_referral(String date_of_referral) {
        Date_of_referral = date_of_referral;
    }

    public String getStatus() {
        return status;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    /**
     * Bound to the JSON key benefit_type, so getBenefits and setBenefits read and write that key's
     * value.
     */
    @SerializedName("benefit_type")
    private String benefits;


    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("distributor_id")
    private String distributor_id;

    public String getDistributor_id() {
        return distributor_id;
    }

    public void setDistributor_id(String distributor_id) {
        this.distributor_id = distributor_id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    @SerializedName("coupon")
    private String coupon;


}
