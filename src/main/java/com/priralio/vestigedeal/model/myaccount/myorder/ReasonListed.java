package com.priralio.vestigedeal.model.myaccount.myorder;

/**
 * Retrofit response of subjectOptions.
 */
public class ReasonListed {
}
