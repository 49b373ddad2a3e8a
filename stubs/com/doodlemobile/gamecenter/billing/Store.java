// Stand-in for the Doodle store and billing helper (com.doodlemobile.gamecenter.billing.Store).
// There is no store here: every purchase answers unpaid.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.IabHelper;

public class Store {

	private static final String TAG = "DoodleStore";

	private final Goods[] goods;
	private final IabHelper helper = new IabHelper();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Store(String base64EncodedPublicKey, Goods[] goods) {
		this.goods = goods;
	}

	public Handler getBillingHandler() {
		return handler;
	}

	public IabHelper getIabHelper() {
		return helper;
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "store created with " + goods.length + " goods");
	}

	public void buy(Goods item) {
		Log.i(TAG, item.getSku() + " not purchased: no store here");
	}
}
