package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

/**
 * One entry of a shipment item's "inv_status" list (Gson).
 */
public class InvStatus {
}
