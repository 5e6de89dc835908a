package com.priralio.vestigedeal.model.refernearn;

/**
 * Retrofit response of referredstatus.
 */
public class RefferalCodeModel {
}
