package com.priralio.vestigedeal.model.consistency.historytab;

/**
 * Retrofit response of getAchivedConsistencyOffer/.
 */
public class AchivedConsistency {
}
