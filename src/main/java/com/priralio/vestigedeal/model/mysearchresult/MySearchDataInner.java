package com.priralio.vestigedeal.model.mysearchresult;

/**
 * One product search result, held in MyApplication.productSearchResultList.
 */
public class MySearchDataInner {
}
