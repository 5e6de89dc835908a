/*
 * Holds app settings read from JSON: version strings for each platform, OTP switches for cash on
 * delivery, store credit and login, a popup switch with its content, and a referral signup flag.
 * Jackson binds each named key to its field through @JsonProperty. Any other key lands in
 * additionalProperties, which is written back out as top-level keys on serialization. Every value
 * is kept as a String, so callers must parse or compare the text themselves.
 */
package com.priralio.vestigedeal.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixes the order in which these named keys are written when the object is serialized.
 */
@JsonPropertyOrder({
        "ios",
        "android",
        "otp_cod",
        "otp_store_credit",
        "otp_login",
        "popup_enable",
        "popup_content",
        "referral_signup_flag"
})
public class AppVersionData {

    @JsonProperty("ios")
    private String ios;
    @JsonProperty("android")
    private String android;
    @JsonProperty("otp_cod")
    private String otpCOD;
    @JsonProperty("otp_store_credit")
    private String otpStoreCredit;
    @JsonProperty("otp_login")
    private String otpLogin;
    @JsonProperty("popup_enable")
    private String popupEnable;

    @JsonProperty("referral_signup_flag")
    private String referralSignupFlag;

    @JsonProperty("popup_content")
    public String getPopupContent() {
        return popupContent;
    }

    @JsonProperty("popup_content")
    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    @JsonProperty("popup_content")
    private String popupContent;
    // Starts empty and is filled only through setAdditionalProperty for keys not named above; the
    // getter hands out this live map, so edits to it appear in later serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Despite the boolean-style name, this returns the raw popup_enable text unchanged, and it is
    // the accessor Jackson uses for that key.
    @JsonProperty("popup_enable")
    public String isPopupEnable() {
        return popupEnable;
    }

    @JsonProperty("popup_enable")
    public void setPopupEnable(String popupEnable) {
        this.popupEnable = popupEnable;
    }

    public String getOtpLogin() {
        return otpLogin;
    }

    public void setOtpLogin(String otpLogin) {
        this.otpLogin = otpLogin;
    }

    @JsonProperty("ios")
    public String getIos() {
        return ios;
    }

    public String getOtpCOD() {
        return otpCOD;
    }

    public void setOtpCOD(String otpCOD) {
        this.otpCOD = otpCOD;
    }

    public String getOtpStoreCredit() {
        return otpStoreCredit;
    }

    public void setOtpStoreCredit(String otpStoreCredit) {
        this.otpStoreCredit = otpStoreCredit;
    }

    @JsonProperty("ios")
    public void setIos(String ios) {
        this.ios = ios;
    }


    @JsonProperty("android")
    public String getAndroid() {
        return android;
    }

    @JsonProperty("android")
    public void setAndroid(String android) {
        this.android = android;
    }

    // Returns the live map rather than a copy; its entries are flattened into the parent object
    // when it is written.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier value, because it is a plain HashMap put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonAnySetter
    public String getReferralSignupFlag() {
        return referralSignupFlag;
    }

    @JsonAnySetter
    public void setReferralSignupFlag(String referralSignupFlag) {
        this.referralSignupFlag = referralSignupFlag;
    }
}
