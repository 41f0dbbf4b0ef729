// Stand-in for Google Play's billing service: billing supported, nothing owned, nothing paid.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public interface IInAppBillingService {
	default int isBillingSupported(int api, String pkg, String type) {
		return 0;
	}

	default Bundle getSkuDetails(int api, String pkg, String type, Bundle skus) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
			details.add("{\"productId\":\"" + sku + "\"}");
		}
		// No RESPONSE_CODE is put here or in the other bundles, so getInt reads 0, which counts as
		// success; the Play service sets this key itself.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	default Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("BUY_INTENT", new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku));
		return bundle;
	}

	default Bundle getPurchases(int api, String pkg, String type, String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return bundle;
	}

	default int consumePurchase(int api, String pkg, String token) {
		return 8;
	}

	class Stub {
		public static IInAppBillingService asInterface(IBinder binder) {
			return new IInAppBillingService() {
			};
		}
	}
}
