package com.priralio.vestigedeal.model.refernearn;

/**
 * Retrofit response of savereferral.
 */
public class SaveRefferal {
}
