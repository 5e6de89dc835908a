/*
 * Gson data holder for a delivery_stores JSON object: the arrays under the keys nonessential,
 * whitegoods and essential each become a list of Essential entries. The class has only getters and
 * setters, with no logic.
 */
package com.priralio.vestigedeal.warehouse.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliveryStores{

	@SerializedName("nonessential")
	@Expose
	private ArrayList<Essential> nonessential;

	@SerializedName("whitegoods")
	@Expose
	private ArrayList<Essential> whitegoods;

	/**
	 * Only this list has an explicit null initializer, but all three start out null. A key missing
	 * from the JSON therefore makes its getter return null rather than an empty list.
	 */
	@SerializedName("essential")
	@Expose
	private ArrayList<Essential> essential = null;


	public ArrayList<Essential> getNonessential() {
		return nonessential;
	}

	public void setNonessential(ArrayList<Essential> non_essential) {
		this.nonessential = non_essential;
	}

	public ArrayList<Essential> getEssential() {
		return essential;
	}

	public void setEssential(ArrayList<Essential> essential) {
		this.essential = essential;
	}

	public ArrayList<Essential> getWhitegoods() {
		return whitegoods;
	}

	public void setWhitegoods(ArrayList<Essential> wihite_goods) {
		this.whitegoods = wihite_goods;
	}
}
