// Stand-in for the in-app billing helper (com.doodlemobile.gamecenter.billing.util.IabHelper).
// With no store here, consuming a purchase always succeeds at once.
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, String result);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, "consumed");
	}
}
