package com.priralio.vestigedeal.model.loginmodel;

/**
 * Retrofit response of updateDistributorStatus/.
 */
public class ActiveModel {
}
