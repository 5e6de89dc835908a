package com.priralio.vestigedeal.model;

/**
 * One filter group of the wallet screen, held in MyApplication.filterDataHashMapVBD.
 */
public class InnerValueDataVBD {
}
