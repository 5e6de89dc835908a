package com.priralio.vestigedeal.model.myaccount;

/**
 * Retrofit response of getMyAccountMenu/.
 */
public class AccountMenu {
}
