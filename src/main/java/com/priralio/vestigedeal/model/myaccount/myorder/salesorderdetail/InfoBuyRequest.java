package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

/**
 * The "info_buyRequest" object of an ordered item's product options (Gson).
 */
public class InfoBuyRequest {
}
