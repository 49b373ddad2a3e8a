// Stand-in for the Doodle billing helper (com.doodlemobile.gamecenter.billing): a product on sale.
package com.doodlemobile.gamecenter.billing;

public class Goods {

	private final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
