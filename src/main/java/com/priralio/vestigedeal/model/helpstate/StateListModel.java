package com.priralio.vestigedeal.model.helpstate;

/**
 * Retrofit response of GetAllStoresByState/.
 */
public class StateListModel {
}
