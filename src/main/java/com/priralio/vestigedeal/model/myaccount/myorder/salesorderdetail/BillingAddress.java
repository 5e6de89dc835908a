package com.priralio.vestigedeal.model.myaccount.myorder.salesorderdetail;

import com.priralio.vestigedeal.model.OrderDetailBillingAddressDTO;

/**
 * The billing address of salesOrderInfo/ (Gson): the fields of the legacy order address.
 */
public class BillingAddress extends OrderDetailBillingAddressDTO {
}
