package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.priralio.vestigedeal.model.OrderDetailBillingAddressDTO;

/**
 * The shipping address of salesOrderInfo/ (Gson): the fields of the legacy order address.
 */
public class ShippingAddress extends OrderDetailBillingAddressDTO {
}
