// Stand-in for the billing helper's purchase (com.doodlemobile.gamecenter.billing.util.Purchase).
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
