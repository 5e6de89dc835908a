/*
 * Holds eight order parameters as strings, all set once by the constructor; the class offers no
 * setters.
 */
package com.priralio.vestigedeal.model.paytm;

/**
 * The order parameters sent to the Paytm checksum page and to the Paytm SDK (MID, ORDER_ID,
 * CUST_ID, CHANNEL_ID, TXN_AMOUNT, WEBSITE, CALLBACK_URL and INDUSTRY_TYPE_ID).
 */
public class Paytm {

    private String mId;
    private String orderId;
    private String custId;
    private String channelId;
    /**
     * The amount stays a string, so it is passed on exactly as formatted by the caller.
     */
    private String txnAmount;
    private String website;
    private String callBackUrl;
    private String industryTypeId;

    /**
     * All eight parameters are Strings, so the compiler cannot catch swapped arguments; pass them
     * in exactly this order: mId, orderId, custId, channelId, txnAmount, website, callBackUrl,
     * industryTypeId.
     */
    public Paytm(String mId, String orderId, String custId, String channelId, String txnAmount, String website, String callBackUrl, String industryTypeId) {
        this.mId = mId;
        this.orderId = orderId;
        this.custId = custId;
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

}
