package com.priralio.vestigedeal.model.addresslist;

/**
 * Retrofit response of custAddressListByZipcode/{customer_id}.
 */
public class AddressList {
}
