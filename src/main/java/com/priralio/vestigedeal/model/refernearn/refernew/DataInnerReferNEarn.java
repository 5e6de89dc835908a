package com.priralio.vestigedeal.model.refernearn.refernew;

/**
 * One entry of DataReferNEarn's map; no member of it is read.
 */
public class DataInnerReferNEarn {
}
