package com.priralio.vestigedeal.model;

/**
 * One wish category, held in MyApplication.wishCategoryDetailLists.
 */
public class WishCategoryDetailList {
}
