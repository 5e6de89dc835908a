package com.priralio.vestigedeal.model.refernearn;

/**
 * Retrofit response of refereestatus.
 */
public class ReffereeModal {
}
