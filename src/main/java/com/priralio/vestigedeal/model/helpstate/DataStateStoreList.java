package com.priralio.vestigedeal.model.helpstate;

/**
 * One store of a state, held in MyApplication.storeListingState.
 */
public class DataStateStoreList {
}
