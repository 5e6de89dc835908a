package com.priralio.vestigedeal.model.consistency.achieved_tab;

/**
 * Retrofit response of getAchived/.
 */
public class ConsistencyModel {
}
