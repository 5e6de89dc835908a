package com.priralio.vestigedeal.model;

/**
 * One future deal, held in MyApplication.futureDealDetailsLists.
 */
public class FutureDealDetailsList {
}
