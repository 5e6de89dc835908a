/*
 * Gson data holder for a pincode lookup body. It holds a list of StorePickup entries, a nested
 * DeliveryStores object with its three delivery lists, and two counts read from store_pickup_count
 * and delivery_stores_count. The counts are kept exactly as the JSON sends them and are never
 * checked against the list sizes.
 */
package com.priralio.vestigedeal.warehouse.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PincodeInnerData{

	@SerializedName("store_pickup")
	@Expose
	private ArrayList<StorePickup> storePickup = null;

	@SerializedName("delivery_stores")
	@Expose
	private DeliveryStores deliveryStores;

	/**
	 * Boxed Integer rather than int, so a count absent from the JSON stays null instead of 0.
	 * Callers must check for null before unboxing.
	 */
	@SerializedName("store_pickup_count")
	@Expose
	private Integer storePickupCount;

	@SerializedName("delivery_stores_count")
	@Expose
	private Integer deliveryStoresCount;

	public ArrayList<StorePickup> getStorePickup() {
		return storePickup;
	}

	public void setStorePickup(ArrayList<StorePickup> storePickup) {
		this.storePickup = storePickup;
	}

	public DeliveryStores getDeliveryStores() {
		return deliveryStores;
	}

	public void setDeliveryStores(DeliveryStores deliveryStores) {
		this.deliveryStores = deliveryStores;
	}

	public Integer getStorePickupCount() {
		return storePickupCount;
	}

	public void setStorePickupCount(Integer storePickupCount) {
		this.storePickupCount = storePickupCount;
	}

	public Integer getDeliveryStoresCount() {
		return deliveryStoresCount;
	}

	public void setDeliveryStoresCount(Integer deliveryStoresCount) {
		this.deliveryStoresCount = deliveryStoresCount;
	}
}
